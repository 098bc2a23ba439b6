/*
 * Renders rows of a SimpleAdapter list and turns every text of chosen rows red, based on a per-row
 * type list kept beside the row data.
 */
package com.selnolix.finance.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class EvectionAuditAdapter extends SimpleAdapter {
    
    Context context;
    List<Integer> index;    
    /**
     * index holds one type per row after the first, so row p reads index[p-1], and the first row
     * is never colored.
     */
    public EvectionAuditAdapter ( Context context, List < HashMap < String, String > > data, int resource, String[]from,int[] to, List<Integer> index ){
        super ( context, data, resource, from, to );
        this.context = context;
        this.index = index;
    }
    
   
    @Override
    public View getView ( int position, View convertView, ViewGroup parent ){
        View view = super.getView ( position, convertView, parent );
        // The row layout must be a LinearLayout whose children are all TextViews, since every
        // child is cast.
        LinearLayout layout = ( LinearLayout ) view;
        if ( position > 0){
            //rows of type 2, 3 or 20 and above are shown in red
            if ( index.get ( position - 1 ) == 2 || index.get ( position - 1 )==3 ||  index.get ( position - 1 ) >= 20){
                int count = layout.getChildCount ( );
                for ( int i = 0; i < count; i++ ){
                    TextView tv = ( TextView ) layout.getChildAt ( i );
                    tv.setTextColor ( 0xFFFF0000 );     //red color;
                }
            }
        }
        return view;
    }
    
}
