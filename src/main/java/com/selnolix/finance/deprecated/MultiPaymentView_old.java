/*
 * Builds a vertical panel for splitting one payment across several accounts. It has a row with an
 * account spinner, an amount field and an add button, above a list of the entries chosen so far,
 * each with its own delete button. Entries live in the static selected_depositlist, so they
 * outlive any one panel, and the constructor snapshots them so cancelAction can restore the
 * earlier set. Choosing a sentinel spinner entry opens a dialog that appends another account to
 * the spinner. displayMultiPaymentInForm later writes the entries and their total into the form,
 * using the spinner parent captured by setDepositSpinnerControl, so a panel must have been
 * constructed first.
 */
package com.selnolix.finance.deprecated;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiPaymentView_old extends LinearLayout{

    /**
     * Shorthands for the two layout sizes used by every child view added here.
     */
    private static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int FP = LinearLayout.LayoutParams.FILL_PARENT;
    /**
     * Shared by all instances and read by the static displayMultiPaymentInForm; each entry is a
     * Deposit carrying an account id and an amount in its id and sum fields.
     */
    public static List<Deposit> selected_depositlist=new ArrayList<Deposit>();
    /**
     * Copy of the shared list taken in the constructor, which cancelAction swaps back in.
     */
    public List<Deposit> selected_depositlist_old=new ArrayList<Deposit>();    
    
    
    Spinner spndeposit;    
    EditText et_sum;
    FormActivity form = null;
    public AlertDialog dialog=null;
    
    /**
     * id names a view in the running form that setDepositSpinnerControl looks up; dialog is the
     * one cancelAction dismisses.
     */
    public MultiPaymentView_old(int id,AlertDialog dialog){
        super(RuntimeInfo.form);
        form=RuntimeInfo.form;
        this.dialog=dialog;
        setOrientation(LinearLayout.VERTICAL);
        // Runs first so the static spinner and parent used by displayMultiPaymentInForm refer to
        // the current form's views.
        setDepositSpinnerControl ( id);  
        // The snapshot copies the elements into this instance's own list, so later adds and
        // removals on the shared list do not change it.
        selected_depositlist_old.clear();
        selected_depositlist_old.addAll(selected_depositlist);
        
        
        // Added before the input row, so the entry rows sit above it.
        depositlayout = new LinearLayout(form);
        depositlayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LinearLayout.LayoutParams(FP, WC);
        addView(depositlayout,lp);
                
        //show deposit select and sum edit control
        LinearLayout line = new LinearLayout(form);
        line.setOrientation(LinearLayout.HORIZONTAL);
        addView(line,new LinearLayout.LayoutParams(FP, WC));
                
        //账户选择spinner          
        FormActivity.SpinnerData depositspinnerData = Deposit.getDepositList(!form.isFastChannel());
        spndeposit=new Spinner(form);
        if(depositspinnerData !=null){
            ArrayAdapter<String> adapter=new ArrayAdapter<String>(form,android.R.layout.simple_spinner_item,depositspinnerData.listdata);
            adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
            spndeposit.setAdapter(adapter);                                    
        } 
        // The fixed id lets foreignCurrencyAccountSpinnerListener find this spinner again with
        // findViewById on this view.
        spndeposit.setId(1073745924);
        // The tag holds the display names and a parallel id list; both are read back on selection
        // and when adding a payment.
        spndeposit.setTag(depositspinnerData);
        spndeposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected (AdapterView<?> parent, View view, int position,long id){
                // Every selection goes through the sentinel check with empty criteria.
                foreignCurrencyAccountSpinnerListener(1073745924,position,"");
            }
                          public void onNothingSelected (AdapterView<?> parent){
                          }  
                           });
        LayoutParams lp2 = new LinearLayout.LayoutParams(FP, WC, 1);
        line.addView(spndeposit,lp2);
        
        //金额edittext
        et_sum = new EditText(form);        
        et_sum.setInputType(8194);
        
        // Filters single-character insertions: a digit is kept, a '.' is kept only if no earlier
        // '.' exists, and a '-' or any other character is removed by rewriting the text without it
        // and putting the cursor back at the insertion point. Example: typing '.' at the end of
        // "1.5" gives start 3 and indexOf('.') 1, which is less than 3, so the text returns to
        // "1.5". Edits that insert more than one character at once have count above 1 and are not
        // filtered.
        TextWatcher sum_watcher = new TextWatcher() {
                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                         if (count==1){
                          char c=s.charAt(start);
                          if (c == '.'){
                              if (s.toString().indexOf('.') < start){                                                                                                                                                            
                                  // setText fires this watcher again, but for the replaced text
                                  // count equals the new length, so the check only reruns when
                                  // that length is 1.
                                  et_sum.setText (s.subSequence(0,start).toString()+s.subSequence(start+1,s.length()));
                                  et_sum.setSelection(start,start);
                              }
                          } else if (c == '-'){
                              et_sum.setText (s.subSequence(0,start).toString()+s.subSequence(start+1,s.length()));  
                              et_sum.setSelection(start,start);
                          } else if (c < '0' || c > '9'){
                              et_sum.setText(s.subSequence(0,start).toString()+s.subSequence(start+1,s.length()));
                              et_sum.setSelection(start,start);
                          }                             
                         }
                     }
                     public void beforeTextChanged(CharSequence s, int start, int count,int after) {}                     
                     public void afterTextChanged(Editable s) {
                             
                     }
                 };
        et_sum.addTextChangedListener(sum_watcher);
        LayoutParams lp3 = new LinearLayout.LayoutParams(FP, WC, 2);
        line.addView(et_sum,lp3);        
        
        Button btn_addpay=new Button(form);
        btn_addpay.setText ("增加");
        LayoutParams lp4 = new LinearLayout.LayoutParams(FP, WC, 2);
        btn_addpay.setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {                
                addNewPayAction ( );
            }
        });
        
        line.addView(btn_addpay,lp4);
        

        // Rebuilds rows for entries already in the shared list, so reopening the panel shows
        // earlier choices.
        showDepositList();
    }
    
  
    /**
     * Checks the typed amount against the chosen account before appending it: the amount must be
     * positive, must not exceed the account on its own, and must not exceed it together with the
     * entries already listed for that same account.
     */
    void addNewPayAction ( )
    {
        
       long sum=Convertor.stringToSum(et_sum.getText().toString()); 
       // The spinner position is mapped to an account id through the tag's index list, because
       // positions and ids differ.
       int depositid=((FormActivity.SpinnerData)spndeposit.getTag()).getSpinnerSelection(spndeposit.getSelectedItemPosition());
       if(sum<=0){
           showNote("金额错误！");
           return;
       }
       Deposit deposit=new Deposit(depositid);
       if(deposit.isOverSum(sum)){
           showNote("账户余额不足！");
           return;
       }
       
       // Example: with 300 already listed for account 5, adding 200 to account 5 checks 500
       // against that account.
       long sumsum=sum;
       for(int i=0;i<selected_depositlist.size();i++){
           if(selected_depositlist.get(i).id==depositid){
               sumsum+=selected_depositlist.get(i).sum;
           }
       }
       if(deposit.isOverSum(sumsum)){
           showNote("账户余额不足！(多笔合计)");
           return;
       }
       
       Deposit d=new Deposit(depositid,sum);
       // The row gets the current list size as its id before the append, which is the position the
       // new entry then takes.
       addDepositLine(d,selected_depositlist.size());
       selected_depositlist.add ( d ); 
    }
    
    
    /**
     * Holds one row per entry, in the same order as selected_depositlist, which the delete handler
     * relies on.
     */
    LinearLayout depositlayout;    
    /**
     * Adds a row with the deposit's name and formatted amount plus a delete button; id is used
     * only as the button's view id.
     */
    void addDepositLine(Deposit d,int id)
    {
        LinearLayout line = new LinearLayout(form);
        line.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LinearLayout.LayoutParams(FP, WC);
        depositlayout.addView(line,lp);
        
        TextView textView=new TextView(form);
        textView.setText (d.name+":"+Convertor.sumToString(d.sum));
        LayoutParams lp2 = new LinearLayout.LayoutParams(FP, WC, 1);
        line.addView(textView,lp2);
       
       Button button=new Button(form);
       button.setText ("删除");
       LayoutParams lp3 = new LinearLayout.LayoutParams(FP, WC, 2);
       button.setId(id);
       button.setOnClickListener(new View.OnClickListener() {
        
        public void onClick(View v) {          
            // The button's parent is the row, and the row's parent is depositlayout.
            LinearLayout line=(LinearLayout) v.getParent();
            LinearLayout parent=(LinearLayout) line.getParent();
            // the row's current position matches the entry's position in the list
            selected_depositlist.remove ( parent.indexOfChild ( line ) );
            // The view is removed after the list entry, so indexOfChild can still find the row
            // when the entry is removed.
            parent.removeView(line);
        }
    });
       line.addView(button,lp3);
        
    }
    
    /**
     * Shows a non-cancelable message dialog whose only button just closes it; used for the
     * validation failures in addNewPayAction.
     */
    public void showNote ( String msg ){
        new AlertDialog.Builder ( form )
         .setTitle ( "提示信息 " )
         .setCancelable ( false )
         .setMessage (msg )
         .setPositiveButton ( "确认", new DialogInterface.OnClickListener ( ) {
             
             public void onClick ( DialogInterface dialog, int which ) {                 
             }
         } )
         .show ( );
     }
    
    
      
    /**
     * Handles the sentinel entries of the account spinner. An index of Integer.MAX_VALUE lists the
     * accounts matching a fixed query. Integer.MAX_VALUE-1 lists the accounts from Deposit's
     * rarely-used query plus the optional criteria. The account picked in the dialog is appended
     * to the spinner as a new last item and selected.
     */
    void foreignCurrencyAccountSpinnerListener(int spinnerid,int position,String criteria){
        // spinnerid must name a spinner inside this view whose tag is SpinnerData.
        Spinner sp=((Spinner)findViewById(spinnerid));
        final Spinner  depositspn=sp;
        final FormActivity.SpinnerData depopsitspinnerData = (FormActivity.SpinnerData)sp.getTag();
        
        // An account appended by an earlier dialog sits last; if the user now picks a position
        // before it, that temporary entry is dropped and the marker reset. Example: with 6 items
        // where the last was appended, choosing position 2 leaves 5 items.
        if(position<(depopsitspinnerData.index.size()-1)&&depopsitspinnerData.selected_sub_spinner_selected_id==depopsitspinnerData.index.get(depopsitspinnerData.index.size()-1)){
            //选了新增常用外币账户然后又没选
            depopsitspinnerData.listdata.remove(depopsitspinnerData.listdata.size()-1);
            depopsitspinnerData.index.remove(depopsitspinnerData.index.size()-1);
            depopsitspinnerData.selected_sub_spinner_selected_id=0;
        }
        // position is still valid after the removal, because the removal only happens when
        // position is below the old last index.
        int selected=depopsitspinnerData.index.get(position);
        if(selected==Integer.MAX_VALUE||selected==Integer.MAX_VALUE-1){
            //新增
            final FormActivity.SpinnerData foreigncurrencydepositlist;
            if(selected==Integer.MAX_VALUE){//所有外币
                foreigncurrencydepositlist=Deposit.getDepositList("flag=0 and type=28", "rank", !form.isFastChannel());
            }else{
                String condition=Deposit.getSelectSqlOfRarelyUsedDepositList()+(criteria.length()==0?"":" and "+criteria);
                foreigncurrencydepositlist=Deposit.getDepositList(condition, "rank", !form.isFastChannel());
            }            
            
            AlertDialog.Builder builder=new AlertDialog.Builder(form).setTitle("选择账户 ").setCancelable(false);
            builder.setAdapter(new ArrayAdapter<String>(form,android.R.layout.select_dialog_singlechoice,foreigncurrencydepositlist.listdata), new DialogInterface.OnClickListener() {                       
                public void onClick(DialogInterface dialog, int which) {
                    // Remembers the id of the appended entry so a later selection elsewhere can
                    // recognise it and drop it.
                    depopsitspinnerData.selected_sub_spinner_selected_id=foreigncurrencydepositlist.index.get(which);
                    depopsitspinnerData.listdata.add(foreigncurrencydepositlist.listdata.get(which));
                    depopsitspinnerData.index.add(foreigncurrencydepositlist.index.get(which));                    
                    
                    // A new adapter is built because listdata has grown.
                    ArrayAdapter<String> adapter=new ArrayAdapter<String>(form,android.R.layout.simple_spinner_item,depopsitspinnerData.listdata);
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    depositspn.setAdapter(adapter);

                    // Selecting the new last item fires onItemSelected again; its index is the
                    // picked account id rather than a sentinel, and it is not below the last
                    // position, so nothing is removed and no second dialog opens.
                    depositspn.setSelection(depopsitspinnerData.index.size()-1,false);
                        
                }
               });            
            builder.show();
        }    
        
    }
    /**
     * Static so the static displayMultiPaymentInForm can reach the spinner's parent; both are set
     * by setDepositSpinnerControl.
     */
    public static Spinner depositspn;
    public static LinearLayout spnparrent;    
    /**
     * Looks the spinner up in the running form; if no view has that id, the earlier values are
     * kept.
     */
    public static void setDepositSpinnerControl(int spinnerid){
        Spinner sp=((Spinner)RuntimeInfo.form.findViewById(spinnerid));
        if(sp!=null){
            depositspn=sp;
            spnparrent=(LinearLayout)sp.getParent();           
        }
    }
    /**
     * Row ids equal list positions here.
     */
    void showDepositList(){
        for(int i=0;i<selected_depositlist.size();i++){
            addDepositLine(selected_depositlist.get(i),i);
        }
    }

    /**
     * Restores the list as it was when this panel was built, then dismisses the dialog; afterwards
     * the shared list and this panel's snapshot are the same object.
     */
    public void cancelAction ( ) {
        selected_depositlist = selected_depositlist_old;
        dialog.dismiss ( );
    }


    /**
     * Writes the chosen entries into the form. The spinner's parent is emptied, the spinner
     * included, and refilled with one black line per entry showing the account name (looked up
     * again by id) and the amount. The total goes into the form field with the fixed id, and that
     * field is disabled. Example: entries of 100 and 250 give a total of 350. Requires spnparrent
     * to have been set by an earlier constructor call.
     */
    public static  void displayMultiPaymentInForm ( ) {
        long sum = 0;
                  for ( int i = 0; i < selected_depositlist.size ( ); i++ )
                      sum += selected_depositlist.get ( i ).sum;                  
                
                  //remove all newly appended views, to avoid appending repeatedly.
                  spnparrent.removeAllViews ( ); 
                  for ( int i = 0; i < selected_depositlist.size ( ); i++ ) {
                      TextView textView = new TextView ( RuntimeInfo.form );
                      textView.setTextColor ( Color.BLACK );
                      textView.setText ( new Deposit (selected_depositlist.get ( i ).id ).name 
                                +" "+Convertor.sumToString ( selected_depositlist.get ( i ).sum ) );                      
                      LayoutParams lp = new LinearLayout.LayoutParams ( FP, WC );
                      spnparrent.addView ( textView, lp );
                  }
                         
                  // The total is computed before the views are rebuilt, from the same shared list.
                  RuntimeInfo.form.setEditString ( 1073745925, Convertor.sumToString ( sum ) ); 
                  RuntimeInfo.form.setEditEnabled ( 1073745925, false );
                  spnparrent.setVisibility(LinearLayout.VISIBLE); 

    }
    
}
