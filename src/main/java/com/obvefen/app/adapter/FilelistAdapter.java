package com.obvefen.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvefen.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the file chooser. Below the root, row 0 is the parent folder and shows "..". In multi
 * mode every other row has a check box; getCheckedIndexList gives one flag per row, in the order
 * of the list.
 */
public class FilelistAdapter extends BaseAdapter {

    Context context;
    ArrayList<File> files;
    boolean isRoot;
    boolean multi;
    List<Boolean> checkedList = new ArrayList<>();

    public FilelistAdapter(Context context, ArrayList<File> files, boolean isRoot, boolean multi) {
        this.context = context;
        this.files = files;
        this.isRoot = isRoot;
        this.multi = multi;
        for (int i = 0; i < files.size(); i++) {
            checkedList.add(false);
        }
    }

    public List<Boolean> getCheckedIndexList() {
        return checkedList;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.apputils_item_file, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.apputils_file_name);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.apputils_file_check);
        File file = files.get(position);
        boolean parentRow = !isRoot && position == 0;
        if (parentRow) {
            nameView.setText("..");
        } else if (file.isDirectory()) {
            nameView.setText(file.getName() + "/");
        } else {
            nameView.setText(file.getName());
        }
        // The listener is cleared first so that rebinding a recycled row does not flip another
        // row's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(multi && !parentRow ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedList.get(position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedList.set(position, isChecked);
            }
        });
        return convertView;
    }
}
