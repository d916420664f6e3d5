/*
 * ArrayAdapter that lists font names in Android's stock one-line row, drawing each name in the
 * typeface FontProvider gives for it. Rows are recycled with a ViewHolder kept in the view's tag.
 */
package com.pellerel.kawaiiphotoeditor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellerel.kawaiiphotoeditor.utils.FontProvider;

import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fonts, FontProvider fontProvider) {
        // Passes 0 as the layout resource because getView inflates its own row layout.
        super(context, 0, fonts);
        inflater = LayoutInflater.from(context);
        this.fontProvider = fontProvider;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses that
        // holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String name = getItem(position);
        // Typeface and text are set on every bind, so a recycled row switches to the font of the
        // name it now shows.
        viewHolder.textView.setTypeface(fontProvider.getTypeface(name));
        viewHolder.textView.setText(name);
        return convertView;
    }

    /**
     * Caches the row's text1 TextView from the stock list item layout.
     */
    private static class ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            textView = view.findViewById(android.R.id.text1);
        }
    }
}
