/*
 * Feeds an expandable list from a caller's list of CommonQuesModel. Each entry appears twice: its
 * question is the group row and its answer is the one child row. The list is stored without
 * copying, so group counts follow the caller's list. Rows reuse convertView and inflate only when
 * none is passed.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.CommonQuesModel;

import java.util.List;

/**
 * FAQ entries: each question is a group whose one child is its answer.
 */
public class FaqListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CommonQuesModel> faqList;

    public FaqListAdapter(Context context, List<CommonQuesModel> faqList) {
        this.context = context;
        this.faqList = faqList;
    }

    @Override
    public int getGroupCount() {
        return faqList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, the answer, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return faqList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the same entry as getGroup, since the answer is a field of the question's own
        // model.
        return faqList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, every child id is 0, and ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_group_item, parent, false);
        ((TextView) convertView.findViewById(R.id.questionTV)).setText(faqList.get(groupPosition).getCommsQuestion());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_child_item, parent, false);
        ((TextView) convertView.findViewById(R.id.answerTV)).setText(faqList.get(groupPosition).getInfoText());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected, so taps on a child row fire no child click.
        return false;
    }
}
