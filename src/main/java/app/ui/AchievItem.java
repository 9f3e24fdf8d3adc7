/*
 * Plain state for one achievement: the constructor stores the id, two icon resource ints, title
 * and description as given, and the unlocked flag starts false until setGiven runs; getId is the
 * only getter.
 */
package app.ui;

/**
 * One achievement row. unlocked is the given flag set by setGiven; ItemListAdapter shows
 * unlockedIcon or lockedIcon by it.
 */
public class AchievItem {
    int id;
    int unlockedIcon;
    int lockedIcon;
    String title;
    String description;
    boolean unlocked;

    public AchievItem(int id, int unlockedIcon, int lockedIcon, String title, String description) {
        this.id = id;
        this.unlockedIcon = unlockedIcon;
        this.lockedIcon = lockedIcon;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setGiven(boolean given) {
        this.unlocked = given;
    }
}
