/*
 * Backs a list view in which each row shows an icon and a label taken from two parallel arrays at
 * the same index. The row count comes from the labels array, and getView fills a reused or newly
 * inflated icon_text_row layout.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.withoutbadhabits.R;

public class IconTextAdapter extends BaseAdapter {

    Context context;
    String[] labels;
    int[] iconIds;
    LayoutInflater inflater;

    public IconTextAdapter(Context context, String[] labels, int[] iconIds) {
        this.context = context;
        this.labels = labels;
        this.iconIds = iconIds;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // iconIds must be at least as long as labels, or getView and getItem throw for the last
        // rows.
        return labels.length;
    }

    // Label and icon id joined by a fixed separator.
    @Override
    public Object getItem(int position) {
        // For example, label "Run" with icon id 5 gives "Run/sep&arator&/5".
        return labels[position] + "/sep&arator&/" + iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is. New rows are inflated without attaching, because the
        // list view attaches them itself.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.icon_text_row, parent, false);
        }

        ImageView icon = ((ImageView)convertView.findViewById(R.id.row_icon));
        TextView label = ((TextView)convertView.findViewById(R.id.row_label));



        // Both views are set on every call, so a recycled row never keeps the icon or text of the
        // item it showed before.
        icon.setImageResource(iconIds[position]);
        label.setText(labels[position]);

        return convertView;
    }
}
