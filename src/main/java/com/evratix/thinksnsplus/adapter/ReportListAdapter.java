/*
 * Shows a list of groups in an expandable list, where each group has a header string and a list of
 * report items, and keeps the groups open. setDataList swaps in the list and calls the overridden
 * notifyDataSetChanged. That method refreshes the rows, then expands each group on the
 * ExpandableListView given to the constructor. Child rows are styled by report type code. A delete
 * icon passes the item id to a registered listener, and tapping the row opens
 * ReportWebViewActivity. View holders kept in row tags let recycled rows reuse their looked-up
 * views.
 */
package com.evratix.thinksnsplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.activity.util.ActivityLauncher;

import com.us.evtavo.R;
import com.evratix.common.bean.ElnoRelListBean;
import com.evratix.common.bean.ElnoRelListSecondaryBean;
import com.evratix.common.utils.TimeUtils;
import com.evratix.thinksnsplus.modules.home.reportlist.ReportWebViewActivity;

import java.util.List;

public class ReportListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stays null until setDataList is called; both count methods return 0 while it is null.
     */
    public List<ElnoRelListSecondaryBean> dataList;
    private ExpandableListView listView;
    /**
     * Optional; a delete tap does nothing while no listener is set.
     */
    private OnDelReportListener onDelReportListener;

    public ReportListAdapter(Context context, ExpandableListView elv_report) {
        this.context = context;
        listView = elv_report;
    }

    /**
     * The list must be non-null, because the overridden notifyDataSetChanged reads its size before
     * refreshing.
     */
    public void setDataList(List<ElnoRelListSecondaryBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnDelReportListener(OnDelReportListener onDelReportListener) {
        this.onDelReportListener = onDelReportListener;
    }

    @Override
    public int getGroupCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (dataList == null) return 0;
        // Each group's getChild list must be non-null, since its size is read directly.
        return dataList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns no objects; both view methods read dataList by position instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means a fresh row, which is inflated and gets a holder stored as its
        // tag; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_list_father, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.dateView = convertView.findViewById(R.id.tv_date);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.dateView.setText(dataList.get(groupPosition).getFather());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_list_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.dotView = convertView.findViewById(R.id.v_dot);
            childViewHolder.iconView = convertView.findViewById(R.id.iv_icon);
            childViewHolder.topNameView = convertView.findViewById(R.id.tv_top_name);
            childViewHolder.timeView = convertView.findViewById(R.id.tv_time);
            childViewHolder.nameForCenterView = convertView.findViewById(R.id.tv_name_for_center);
            childViewHolder.modelForCarView = convertView.findViewById(R.id.tv_model_for_car);
            childViewHolder.vinForCarView = convertView.findViewById(R.id.tv_vin_for_car);
            childViewHolder.deviceView = convertView.findViewById(R.id.tv_device);
            childViewHolder.dtcCountView = convertView.findViewById(R.id.tv_dtc_count);
            childViewHolder.sysCountView = convertView.findViewById(R.id.tv_sys_count);
            childViewHolder.delView = convertView.findViewById(com.launch.core.R.id.iv_del);
            childViewHolder.childLayout = convertView.findViewById(R.id.ll_child);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The item is final so the click listeners below can capture it; each bind installs new
        // listeners for the current item.
        final ElnoRelListBean.ListDTO item = dataList.get(groupPosition).getChild().get(childPosition);
        // Type code "1" selects the red dot, the full-diagnosis icon, the report_tip_all label and
        // red text; any other code gets the OBD set. The code must be non-null, since equals is
        // called on it.
        childViewHolder.dotView.setBackgroundResource(item.getReport_type_code().equals("1") ?
                R.drawable.shape_report_red_dot : R.drawable.shape_report_dot);
        childViewHolder.iconView.setImageResource(item.getReport_type_code().equals("1") ?
                R.mipmap.ic_all_diagnose : R.mipmap.ic_obd);
        childViewHolder.topNameView.setText(item.getReport_type_code().equals("1") ?
                context.getString(com.launch.core.R.string.report_tip_all) : context.getString(com.launch.core.R.string.report_tip_obd));
        childViewHolder.topNameView.setTextColor(item.getReport_type_code().equals("1") ?
                0xFFCB2121 : 0xFF22219C);
        // The report time is a string of seconds turned into milliseconds; for example, "60"
        // becomes 60000. A non-numeric string throws NumberFormatException.
        childViewHolder.timeView.setText(TimeUtils.getMonthDayHourMin(Long.parseLong(item.getReportTime()) * 1000L));
        childViewHolder.nameForCenterView.setText(item.getCarBrand());
        // Builds "brand/style year", for example "A/B 5".
        childViewHolder.modelForCarView.setText(item.getCarBrand() + "/" + item.getCarStyle() + " " + item.getCarYear());
        childViewHolder.vinForCarView.setText(item.getVin());
        childViewHolder.deviceView.setText(item.getDeviceName());
        // The counts are joined to "" so they fill the format argument as strings.
        childViewHolder.dtcCountView.setText(context.getString(com.launch.core.R.string.fault_code1, "" + item.getFaultCount()));
        childViewHolder.sysCountView.setText(context.getString(com.launch.core.R.string.diagnostic_system_quantity1, "" + item.getSupportSystemSum()));
        childViewHolder.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onDelReportListener != null) {
                    // The id is passed on as a string built from getId.
                    onDelReportListener.onSelect(item.getId() + "");
                }

            }
        });
        childViewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportWebViewActivity.class);
                // The web view gets the url under "url" and the whole item under "listDTO".
                intent.putExtra("url", item.getUrl());
                intent.putExtra("listDTO", item);
                ActivityLauncher.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list; taps are handled by the childLayout listener
        // instead.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The size is read before refreshing, so this throws if dataList is null. The loop expands
        // groups 0 to size-1, which keeps every group open after each data change.
        int groupCount = dataList.size();
        super.notifyDataSetChanged();

        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Holds the looked-up header view so recycled group rows skip findViewById.
     */
    public class GroupViewHolder {
        public TextView dateView;
    }

    /**
     * Holds the looked-up child row views, filled once when the row is inflated.
     */
    public class ChildViewHolder {
        public View dotView;
        public ImageView iconView;
        public TextView topNameView;
        public TextView timeView;
        public TextView nameForCenterView;
        public TextView modelForCarView;
        public TextView vinForCarView;
        public TextView deviceView;
        public TextView dtcCountView;
        public TextView sysCountView;
        public ImageView delView;
        public LinearLayout childLayout;
    }

    /**
     * Callback for the delete icon; it receives the report id as a string.
     */
    public interface OnDelReportListener {
        void onSelect(String id);
    }
}
