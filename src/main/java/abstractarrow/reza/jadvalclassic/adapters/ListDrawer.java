/*
 * Builds the three rows of a navigation drawer, each an icon drawn over its own background. A
 * row's position picks both its icon and its background drawable from two parallel arrays. The
 * vertical line each row draws is hidden on the last row.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ListDrawer extends BaseAdapter {

    private Context context;
    private String[] titles;
    /**
     * icons[i] and colors[i] serve row i. Both arrays hold exactly three entries, matching
     * getCount.
     */
    private int[] icons;
    private int[] colors;
    private LayoutInflater inflater;

    public ListDrawer(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.drawer_titles);
        icons = new int[]{R.drawable.ic_vector_bag,
                R.drawable.ic_vector_stages,
                R.drawable.ic_vector_key};
        colors = new int[]{R.drawable.bg_nav_item_shop,
                R.drawable.bg_nav_item_2,
                R.drawable.bg_nav_item_3};
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Must not exceed the length of icons or colors, because both are indexed by position.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // a fresh row is always inflated, recycled views are not reused
        if(true) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_drawer, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.line = convertView.findViewById(R.id.view_ver_line);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(icons[position]);
        holder.icon.setBackgroundResource(colors[position]);

        // Hides the separator line on the last row only. A fresh row is inflated on every call, so
        // the hidden state never carries over to another position.
        if(position == 2) {
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;
        public View line;
    }
}
