/*
 * Resource ids taken from library R classes under readable names; ItemListAdapter reads the two
 * text sizes.
 */
package app.ui;

public abstract class DateCellDimens {

    /**
     * These ids go to Resources.getDimension, which returns a pixel value.
     */
    public static final int primaryTextSize = com.intuit.sdp.R.dimen.c;
    public static final int secondaryTextSize = com.intuit.sdp.R.dimen.a;
    public static final int cellSpacing = com.intuit.sdp.R.dimen.b;

    public static final int selectedDrawable = com.savvi.rangedatepicker.R.drawable.d;
    public static final int rangeDrawable = com.savvi.rangedatepicker.R.drawable.c;

}
