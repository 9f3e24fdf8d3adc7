/*
 * Lists AchievItem entries as rows with a title, a description and an icon, drawn unlocked or
 * locked. The constructor fixes the theme text color and picks the unlocked-row background from
 * the darkTheme preference. For each row, getView applies the asset font and the pixel text sizes
 * from DateCellDimens, then chooses colors, icon and background from item.unlocked.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    Context context;
    ArrayList items;
    LayoutInflater inflater;
    int textColor;
    Drawable selectedBackground;
    Typeface typeface;

    public ItemListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The color is resolved once here, so a later theme change needs a new adapter.
        textColor = MainActivity.resolveThemeColor(context, R.attr.itemTextColor);

        // When MainActivity.prefs is null, the app's private preferences file is read instead; a
        // missing darkTheme key counts as false, which selects the light background.
        SharedPreferences p = MainActivity.prefs != null? MainActivity.prefs: context.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE); boolean darkTheme = p.getBoolean("darkTheme", false);
        if(darkTheme) selectedBackground = context.getResources().getDrawable(R.drawable.item_background_dark);
        else selectedBackground = context.getResources().getDrawable(R.drawable.item_background_light);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The object is returned as stored; getView casts it to AchievItem, so every element must
        // be one.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_row, parent, false);
        }

        LinearLayout row = ((LinearLayout) convertView.findViewById(R.id.item_row));
        // getDimension gives a float in pixels, which is truncated here. It is applied with
        // COMPLEX_UNIT_PX below, so it is not scaled a second time.
        int primaryTextSize = (int) context.getResources().getDimension(DateCellDimens.primaryTextSize);
        int secondaryTextSize = (int) context.getResources().getDimension(DateCellDimens.secondaryTextSize);

        // Loaded from the app assets at path font/myFont.ttf each time a row is bound. The result
        // overwrites the field.
        typeface = Typeface.createFromAsset(convertView.getContext().getAssets(), "font/myFont.ttf");
        AchievItem item = (AchievItem)getItem(position);


        TextView tv1 = ((TextView)convertView.findViewById(R.id.item_title));
        TextView tv2 = ((TextView)convertView.findViewById(R.id.item_description));
        tv1.setTypeface(typeface); tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
        tv2.setTypeface(typeface); tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
        tv1.setText(item.title);
        tv2.setText(item.description);

        ImageView img = (ImageView)convertView.findViewById(R.id.item_icon);
        // Each branch sets text color, icon and background, so a recycled row takes on the new
        // item's state fully. Unlocked rows use the theme color and the Drawable chosen in the
        // constructor; locked rows get gray text and a locked background loaded on each call.
        if(item.unlocked) {
            tv1.setTextColor(textColor);
            tv2.setTextColor(textColor);
            img.setImageResource(item.unlockedIcon);
            row.setBackground(selectedBackground);
        }
        else {
            tv1.setTextColor(Color.GRAY);
            tv2.setTextColor(Color.GRAY);
            img.setImageResource(item.lockedIcon);
            row.setBackground(context.getResources().getDrawable(R.drawable.item_background_locked));
        }

        return convertView;
    }
}
