/*
 * Shows a list of strings as tappable rows in a dialog with a close button. Each string is wrapped
 * in a one-key map so a SimpleAdapter can bind it to the row's name view. Row taps go to
 * ListDialogItemClickListener, which forwards them to the caller's listener and then dismisses the
 * dialog.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.HashMap;

public class ListDialog extends Dialog
{

    private ArrayList<HashMap<String, String>> items = new ArrayList<>();

    @ResId(R.id.listview)
    private ListView listView;
    @ResId(R.id.dialog_close_btn)
    private ImageView closeButton;

    public ListDialog(Context context, ArrayList<String> item, AdapterView.OnItemClickListener itemClickListener)
    {
        super(context, R.style.Transparent_Dialog);
        // The item list must be non-null. An empty list gives a list area of zero height.
        for (String s : item) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", s);
            items.add(map);
        }
        this.itemClickListener = itemClickListener;
        initView();
    }

    private void setupListeners()
    {
        closeButton.setOnClickListener(new ListDialogDismissListener(this));
        SimpleAdapter adapter = new SimpleAdapter(getContext(), items, R.layout.dialog_list_item, new String[]{
                "item_name"
        }, new int[]{
                R.id.dialog_list_item_name
        });
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ListDialogItemClickListener(this));
    }

    protected void initView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        View listViewLayout = view.findViewById(R.id.listview_layout);
        ViewGroup.LayoutParams lp = listViewLayout.getLayoutParams();
        if(lp != null)
        {
            int itemHeight = DisplayUtil.dip2px(getContext(), 55f);
            // Height is capped at five rows of 55dp each. For example, 3 items give 165dp, while 8
            // items give 275dp and the list scrolls within that height.
            int itemCount = items.size() <= 5 ? items.size() : 5;
            lp.height = itemCount * itemHeight;
        }
        listViewLayout.setLayoutParams(lp);
        setContentView(view);
        Injector.inject(this, view);
        setupListeners();
    }

    /**
     * The caller's row listener, read by ListDialogItemClickListener at click time. It may be
     * null, in which case a tap only dismisses the dialog.
     */
    AdapterView.OnItemClickListener itemClickListener;
}
