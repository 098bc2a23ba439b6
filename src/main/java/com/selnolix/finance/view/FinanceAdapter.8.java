package com.selnolix.finance.view;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.WXTool;

/**
 * Adapter that builds each row's view in code. Most builders cast getItem(cur_selected_index) to
 * String[] and lay its entries out in a fixed pattern.
 */
public class FinanceAdapter extends BaseAdapter {
    
    RelativeLayout.LayoutParams r_content;
    RelativeLayout.LayoutParams r_title_center;
    int grey = 0xFFBBBBBB;
    int black = 0xFF222222;
    int blue = 0xFF2222EE;
    int green = 0xFF7ED30F;
    int red = 0xFFFF3300;
    /**
     * lineheight and textsize start at 0. Sizes derived from them stay 0 until they are set.
     */
    int lineheight = 0;
    int textsize = 0;
    /**
     * Every getViewOf builder reads the item at cur_selected_index, so it must point at the row
     * being built before the call.
     */
    int cur_selected_index = 0;
    /**
     * getViewOfDetailLine picks the content colour and size from this id.
     */
    int cur_selected_id = 0;
    MainActivity context;
    FinanceListView listview;
    
    // 列表小标题(一至三段文字)
    ViewGroup getViewOfSubTitle() {
        return getViewOfSubTitle(R.drawable.xml_list_sub_title);
    }
    ViewGroup getViewOfSubTitle(int id) { 
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 当前选中项的内容：一项居中，两项左右并排，三项分左右两栏
        String[] contents = (String[])getItem(cur_selected_index);
        if (contents.length == 1) {
            TextView item = getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.CENTER); 
            root.addView(item, r_title_center);
        }
        else if (contents.length == 2) {
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            LinearLayout root2 = new LinearLayout(context);
            root.addView(root2, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TextView left_item = getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.END); 
            root2.addView(left_item, params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The gap between the two texts is scrwidth/20. For example, 1080 gives 54.
            params2.leftMargin = UI.scrwidth/20;
            root2.addView(getTextView(contents[1], blue, textsize*3/4, Gravity.START), params2);
        }
        else {
            // The left column is 9/20 of the screen width and the right column below is 11/20. For
            // example, with scrwidth 1080 they are 486 and 594.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UI.scrwidth*9/20, LayoutParams.WRAP_CONTENT);
            root.addView(getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.END), params1);
            LinearLayout root2 = new LinearLayout(context);
            root2.setGravity(Gravity.START);
            root2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            root2.addView(getTextView(contents[1], red, textsize*3/4, Gravity.START), params2);
            // params2 was already handed to the red text. Setting its margin now still spaces the
            // red text from the black one at the next layout pass.
            params2.rightMargin = UI.scrwidth/30;
            root2.addView(getTextView(contents[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            LinearLayout.LayoutParams params_3 = new LinearLayout.LayoutParams(UI.scrwidth*11/20, WRAP_CONTENT);
            params_3.leftMargin = UI.scrwidth/20;
            root.addView(root2, params_3);
        }
        
        return root;
    }

    
    // 明细行：左边标题，右边内容
    ViewGroup getViewOfDetailLine() {
        LinearLayout.LayoutParams lcenter = new  LinearLayout.LayoutParams(UI.minwidth * 5 / 16, LayoutParams.WRAP_CONTENT);
        // Each side margin is half of what remains after 9/10 of minwidth. For example, scrwidth
        // 1280 and minwidth 720 give (1280-648)/2=316.
        lcenter.leftMargin = (UI.scrwidth - (UI.minwidth * 9 / 10)) / 2;
        LinearLayout.LayoutParams llr = new  LinearLayout.LayoutParams(UI.minwidth * 47 / 80, LayoutParams.WRAP_CONTENT);
        llr.leftMargin = UI.minwidth / 20;
        llr.rightMargin = (UI.scrwidth - (UI.minwidth * 9 / 10)) / 2;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        String[] contents = (String[])getItem(cur_selected_index);
        root.addView(getTextView(contents[0], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), lcenter);

        // 内容的颜色由选中项的 id 决定
        int color = black;
        // Ids -91 to -94 choose red, green, grey and blue for the content text. Every other id
        // keeps black.
        if (cur_selected_id == -91) color = red;
        else if (cur_selected_id == -92) color = green;
        else if (cur_selected_id == -93) color = grey;
        else if (cur_selected_id == -94) color = blue;
        LinearLayout detailroot = new LinearLayout(context);
        detailroot.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(detailroot, llr);
        TextView date;
        // Id -96 uses three quarters of textsize for the content, and all other ids use the full
        // size.
        if (cur_selected_id == -96) {
            date = getTextView(contents[1], color, textsize*3/4, Gravity.START | Gravity.CENTER_VERTICAL);
        }
        else {
            date = getTextView(contents[1], color, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
        }
        LinearLayout.LayoutParams date_params = new  LinearLayout.LayoutParams(WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Half a text size above and below the content sets the row's vertical spacing.
        date_params.topMargin = date_params.bottomMargin = textsize/2;
        detailroot.addView(date, date_params);

        return root;
    }
    

    
    
    TextView getTextView(String str, int fc, int size, int gravity) {
        TextView item = new TextView(context);
        item.setText(str);
        item.setTextColor(fc);
        // A size of 0 or less keeps the TextView's default text size. This includes every call
        // made while textsize is still 0.
        if (size > 0) item.setTextSize(size);
        item.setGravity(gravity);
        return item;
    }
    /**
     * This overload always applies size, even when it is zero, and leaves gravity at the default.
     */
    TextView getTextView(String str, int fc, int size) {
        TextView item = new TextView(context);
        item.setText(str);
        item.setTextColor(fc);
        item.setTextSize(size);
        return item;
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // move up
    Button getMoveUpButton(int index) {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setTag(""+index);
        b.setBackgroundResource(R.drawable.moveup); 
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.moveuptouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    b.setBackgroundResource(R.drawable.moveup);
                }
                // Returning false leaves the touch unconsumed, so the click listener below still
                // fires. This listener only swaps the pressed and released images.
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                // The tag was stored as ""+index when the button was built, so parsing it recovers
                // the row index for this button.
                int index = Integer.parseInt((String) b.getTag());
                boolean result = false;
                // Only these list kinds can reorder rows. For any other contentid, result stays
                // false and the list is not refreshed.
                switch (listview.contentid) {
                case LIST_MEMBER: {
                        Member c = new Member(index);
                        result = c.moveUp();
                    }
                    break;
                case LIST_DEPOSIT_RANK: {
                        Deposit d = new Deposit(index);
                        result = d.moveUp();
                    }
                    break;
                case LIST_FRIEND: {
                        Friend c = new Friend(index);
                        result = c.moveUp();
                    }
                    break;
                case LIST_EVECTION_KM: {
                        EvectionKm e = new EvectionKm(index);
                        result = e.moveUp();
                    }
                default:
                    break;
                }
                // Refresh only when the model reports that the move happened, so a failed move
                // redraws nothing.
                if (result) {
                    listview.refreshList();
                }
            }
           });
        
        return b;
    }
    // move down
    Button getMoveDownButton(int index) {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setTag(""+index);
        b.setBackgroundResource(R.drawable.movedown); 
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.movedowntouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    b.setBackgroundResource(R.drawable.movedown);
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                boolean result = false;
                switch (listview.contentid) {
                case LIST_MEMBER: {
                        Member c = new Member(index);
                        result = c.moveDown();
                    }
                    break;
                case LIST_DEPOSIT_RANK: {
                        Deposit d = new Deposit(index);
                        result = d.moveDown();
                    }
                    break;
                case LIST_FRIEND: {
                        Friend c = new Friend(index);
                        result = c.moveDown();
                    }
                    break;
                case LIST_EVECTION_KM: {
                        EvectionKm e = new EvectionKm(index);
                        result = e.moveDown();
                    }
                default:
                    break;
                }
                if (result) listview.refreshList();
            }
           });
        
        return b;
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 科目 - move up
    void addKmMoveUpButton(RelativeLayout root, int index, int catid, int w, int h) {
        // The up arrow is pinned to the left edge and the matching down arrow to the right edge,
        // both sized w by h.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        Button b = new Button(context);
        b.setPadding(10, 10, 10, 10);
        b.setTag(""+index);
        root.addView(b, p);
        // Category 2 uses red arrows. The pressed image is the same for every category, and
        // release restores the image that matches catid.
        if (catid == 2) {
            b.setBackgroundResource(R.drawable.redarrowup); 
        }
        else {
            b.setBackgroundResource(R.drawable.moveup); 
        }
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.moveuptouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (catid == 2) {
                        b.setBackgroundResource(R.drawable.redarrowup); 
                    }
                    else {
                        b.setBackgroundResource(R.drawable.moveup); 
                    }
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                KM k = new KM(index);
                // Refresh only when the KM row actually moved.
                if (k.moveUp()) listview.refreshList();
            }
           });
        
    }
    // move down
    void addKmMoveDownButton(RelativeLayout root, int index, int catid, int w, int h) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
        // Pinned right so that it sits opposite the up arrow added to the same RelativeLayout.
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        Button b = new Button(context);
        b.setPadding(10, 10, 10, 10);
        b.setTag(""+index);
        root.addView(b, p);
        if (catid == 2) {
            b.setBackgroundResource(R.drawable.redarrowdown); 
        }
        else {
            b.setBackgroundResource(R.drawable.movedown); 
        }
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.movedowntouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (catid == 2) {
                        b.setBackgroundResource(R.drawable.redarrowdown); 
                    }
                    else {
                        b.setBackgroundResource(R.drawable.movedown); 
                    }
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                KM k = new KM(index);
                if (k.moveDown()) listview.refreshList();
            }
           });
        
    }

    
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ViewGroup getViewOfButton() {
        String[] cell = (String[])getItem(cur_selected_index);
        RelativeLayout root = new RelativeLayout(context);
        // Multiplying before dividing keeps integer precision. For example, minwidth 720 gives
        // 720*80=57600, then /3=19200, then /300=64 px tall.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(UI.minwidth/2, UI.minwidth*80/3/300);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        Button  b  = getButton();
        b.setText(cell[0]);
        // cell[1] must be a decimal int, because it becomes the button id and is later used as an
        // index into ID.values(). A value outside that range makes the click throw instead of
        // opening a form.
        b.setId(Integer.parseInt(cell[1]));
        root.addView(b, p);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                // The id set from cell[1] is read back as an ID ordinal, so the order of the ID
                // constants must match the numbers stored in the list items.
                Config.main.returnToForm(ID.values()[b.getId()]);
            }
        });
        return root;
    }
    Button getButton() {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        return b;
    }
    Button getButton(String caption) {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setText(caption);
        return b;
    }
       
    ViewGroup getViewOfWeixinShare() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        p.leftMargin = UI.scrwidth/8;
        String[] contents = (String[])getItem(cur_selected_index);
        root.addView(getTextView(contents[0], blue, textsize, Gravity.START | Gravity.CENTER_VERTICAL), p);
        
        // The share icons are square at two thirds of the line height. For example, lineheight 90
        // gives 60 px.
        int wh = lineheight*2/3;
        LinearLayout.LayoutParams icon_wx = 
                new LinearLayout.LayoutParams(wh, wh);
                icon_wx.leftMargin = UI.scrwidth/16;
                
        ImageView v1 = new ImageView(context);
        v1.setImageResource(R.drawable.wxsession);
        // Both icons share icon_wx, so each gets the same size and the scrwidth/16 left margin.
        root.addView(v1, icon_wx);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXTool.getInstance(context).shareToSession();
            }
        });
        ImageView v2 = new ImageView(context);
        v2.setImageResource(R.drawable.wxfriend);
        root.addView(v2, icon_wx);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXTool.getInstance(context).shareToTimeline();
            }
        });
        
        return root;
    }   
    
    ViewGroup getViewOfJunziaicaiWebsite() {
        RelativeLayout root = new RelativeLayout(context);
        
        String[] contents = (String[])getItem(cur_selected_index);
        // A null item yields an empty layout rather than a failure. Other builders here cast and
        // index without this check.
        if (contents == null) {
            return root;
        }
        root.addView(getTextView(contents[0], blue, textsize, Gravity.START | Gravity.CENTER_VERTICAL), r_content);
        
        return root;
    }   

    ViewGroup getViewOfLoginArea() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
                
        // The user image box is two line heights wide and three line heights tall.
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(lineheight*2, lineheight*3); 
        ip.bottomMargin = ip.topMargin = 5;
        ip.leftMargin = ip.rightMargin = UI.scrwidth/20;
        ImageView v1 = new ImageView(context);
        v1.setImageResource(Config.newparam.user.getUserTitleResId());
        
        root.addView(v1, ip);
        
        LinearLayout detail = new LinearLayout(context);
        detail.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 lets the text column take the width left after the image.
        root.addView(detail, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        
        TextView tv;
        tv = getTextView(Config.newparam.user.nickname + " " + Config.newparam.user.getUserTitle(), black, textsize, Gravity.LEFT);
        detail.addView(tv);
        tv = getTextView("\u541b\u5b50\u7231\u8d22 3.4.53", grey, textsize*2/3, Gravity.LEFT);
        detail.addView(tv);
        // isCopper users get only the prompt line. Everyone else gets the backup date and size
        // plus the backup button.
        if (Config.newparam.user.isCopper()) {
            tv = getTextView("\u60a8\u597d\uff0c\u8bf7\u6ce8\u518c/\u767b\u5f55\u4eab\u53d7\u66f4\u591a\u6743\u76ca\uff01", grey, textsize*2/3, Gravity.LEFT);
            detail.addView(tv);
        }
        else {
            // 备份大小四舍五入为 KB
            int backup_size = (Config.newparam.backup.backup_size + 512) / 1024;
            // backup_size is already rounded to KB. For example, 1536 bytes becomes 2 and 1535
            // becomes 1.
            tv = getTextView("\u4e0a\u6b21\u7f51\u7edc\u5907\u4efd\uff1a" + Config.newparam.backup.getDateString() + "\n\u5927\u5c0f\uff1a" + backup_size + "KB", grey, textsize*2/3, Gravity.LEFT);
            detail.addView(tv);
            ViewGroup v = getViewOfBackup();
            detail.addView(v);
        }
        
        return root;
    }   

    
    ViewGroup getViewOfBackup() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);

        // The button is a third of minwidth wide, and its height uses the same formula as
        // getViewOfButton. For example, minwidth 720 gives 240 by 64.
        int wi = UI.minwidth / 3;
        int hi = UI.minwidth * 80 / 3 / 300;
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(wi, hi);
        bparams.bottomMargin = 2; 
        bparams.topMargin = 8; 
        bparams.gravity = Gravity.CENTER;
        Button b = getButton();
        // 文字透明，只显示背景图
        b.setTextColor(Color.TRANSPARENT);
        b.setText("网络备份");
        b.setBackgroundResource(R.drawable.backupnet);
        root.addView(b, bparams);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup runs through the main activity's menu handler, the same as the menu
                // item.
                Config.main.menuAction(ID.MENU_JZAC_BACKUP);
            }
        });
        
        return root;
    }

    
    ViewGroup getViewOfAdage() {
        RelativeLayout root = new RelativeLayout(context);
        
        String[] contents = (String[])getItem(cur_selected_index);
        // A null item yields an empty layout.
        if (contents == null) {
            return root;
        }
        RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Side margins of a tenth of the screen width and a quarter line above and below frame the
        // centred text.
        ap.setMargins(UI.scrwidth/10, lineheight/4, UI.scrwidth/10, lineheight/4);
        ap.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView adage = getTextView(contents[0], black, textsize, Gravity.CENTER);
        root.addView(adage, ap);
        
        return root;
    }   
}
