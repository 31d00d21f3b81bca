/*
 * List adapter for the user's recharges. Each row shows a countdown name, date, state text, phone
 * and operator details, and an optional selection checkbox. A "waiting" row shows its action
 * buttons; any other status shows what happened to the recharge. The list is held by reference, so
 * the owning fragment edits it in place and calls notifyDataSetChanged. The two dialog builders
 * chain: the combine dialog's gift button takes the adapter, inputs and dialog, and the confirm
 * dialog passes the chosen recharge, phone, operator and type to RechargeConfirmListener.
 */
package com.allebex.lik.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Recharge;
import com.allebex.lik.util.Constante;
import com.allebex.lik.util.SAutoBgButton;
import com.allebex.lik.util.Utils;

import java.util.List;

public class LikBoxAdapter extends BaseAdapter {

    /**
     * Same list object the fragment fills and clears; position indexes into it directly.
     */
    List<Recharge> recharges;
    public LikBoxAdapter(List<Recharge> recharges) {
        this.recharges = recharges;
    }
    /**
     * Confirm passes every detail plus fullDialog to RechargeConfirmListener, so that listener can
     * act on the outer entry dialog as well; cancel gets a listener holding only the adapter.
     */
    final void showConfirmDialog(final Context context, final AlertDialog fullDialog, final Recharge recharge, final String rechargeId, final String phone, final String operator, final String type){
        AlertDialog.Builder  builder=new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.likbox_confirm_recharge_dialog_message));

        builder.setPositiveButton(context.getString(R.string.confirm), new RechargeConfirmListener(this, context, rechargeId, phone, operator, type, recharge, fullDialog));
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogDismissListener(this));
        builder.create().show();
    }
    /**
     * Builds the dialog for entering a phone number and choosing an operator from the spinner items
     * before a gift recharge.
     */
    final void showCombineDialog(final Context context, final Recharge recharge) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.combine_dialog_layout, null);
        builder.setView(dialogView);
        // The dialog is built before the button listener is made, because GiftRechargeListener
        // receives fullDialog along with the phone field and spinner.
        final AlertDialog fullDialog = builder.create();
        final EditText phoneInput = (EditText) dialogView.findViewById(R.id.phone_combine);
        final Spinner operatorSpinner = (Spinner) dialogView.findViewById(R.id.type_spinner);
        // Operator choices come from the likbox_spinner_items array resource, not from the
        // recharge.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.likbox_spinner_items, R.layout.spinner_text);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        operatorSpinner.setAdapter(adapter);
        SAutoBgButton giftButton = (SAutoBgButton) dialogView.findViewById(R.id.button_gift_r);

        giftButton.setOnClickListener(new GiftRechargeListener(this,phoneInput,operatorSpinner,context,fullDialog,recharge));
        fullDialog.show();

    }
    @Override
    public int getCount() {
        return recharges.size();
    }

    @Override
    public Object getItem(int position) {
        return recharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final Recharge rc = (Recharge) getItem(position);
        LikBoxViewHolder holder;
        // Rows are recycled. A fresh view gets its children cached in a LikBoxViewHolder tag, and
        // a reused view reads them back. That is why every branch below sets visibility both ways.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.likbox_item_layout, null);
            holder = new LikBoxViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.box_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.text_date);
            holder.amountText = (TextView) convertView.findViewById(R.id.text_amount);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_status);
            holder.callButton = (Button) convertView.findViewById(R.id.button_call);
            holder.sendButton = (Button) convertView.findViewById(R.id.button_send);
            holder.giftButton = (Button) convertView.findViewById(R.id.button_gift);
            holder.operatorText = (TextView) convertView.findViewById(R.id.text_operator);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.likbox_item_status_layout);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.phoneText = (TextView) convertView.findViewById(R.id.text_phone);
            holder.selectCheckBox=(CheckBox) convertView.findViewById(R.id.check_box_selected);
            convertView.setTag(holder);
        } else {
            holder = (LikBoxViewHolder) convertView.getTag();
        }
        // The checkbox shows only in selection mode and only for "waiting" recharges, since only
        // those can be picked for combining.
        if(rc.isCheckBoxVisible()){

            if(rc.getStatus().equals("waiting")){

                holder.selectCheckBox.setVisibility(View.VISIBLE);

            }else{

                holder.selectCheckBox.setVisibility(View.GONE);

            }
        }else{

            holder.selectCheckBox.setVisibility(View.GONE);

        }
        // A new listener is attached before setChecked. The position tag is set first, so a
        // listener reading the tag sees this row's index rather than the recycled one.
        holder.selectCheckBox.setOnCheckedChangeListener(new RechargeCheckListener(this));
        holder.selectCheckBox.setTag(position);
        holder.selectCheckBox.setChecked(recharges.get(position).isSelected());
        // Integer division: an amount three times RECHARGE_AMOUNT gives 3 and shows "3 …". A
        // single unit gives 1, and that case or a "combined" status hides the label.
        int mult = rc.getAmount() / Constante.RECHARGE_AMOUNT;
        if (mult > 1 && !rc.getStatus().equals("combined")) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(mult + " " + parent.getContext().getString(R.string.likbox_item_recharge_status_multiple));
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        // Rows count down from the top: with 5 items, position 0 is named …5 and position 4 is
        // named …1.
        holder.nameText.setText(parent.getContext().getString(R.string.likbox_item_recharge_name) + (getCount() - position));
        holder.dateText.setText(Utils.reformatDate(rc.getDate()));

        // "waiting" shows the action buttons with a waiting label. Every other status hides them
        // and says whether the recharge was combined or gifted.
        switch (rc.getStatus()) {
            case "waiting":
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.operatorText.setVisibility(View.GONE);
                holder.phoneText.setVisibility(View.GONE);
                holder.amountText.setText(parent.getContext().getString(R.string.likebox_item_recharge_waiting));
                break;
            default:
                holder.buttonLayout.setVisibility(View.GONE);
                // operatorText shows when a phone number is present, and phoneText shows when a
                // type is present. The texts set below follow the same pairing: operator header
                // plus number, and the type's label.
                if(!rc.getPhonenumber().equals("")){
                    holder.operatorText.setVisibility(View.VISIBLE);
                }else{
                    holder.operatorText.setVisibility(View.GONE);
                }
                if(!rc.getType().equals("")){
                    holder.phoneText.setVisibility(View.VISIBLE);
                }else{
                    holder.phoneText.setVisibility(View.GONE);
                }
                if (rc.getStatus().equals("combined")) {
                    holder.amountText.setText(parent.getContext().getString(R.string.likebox_item_recharge_recharged));
                } else {
                    holder.amountText.setText(parent.getContext().getString(R.string.likebox_item_recharge_gifted));
                }
                holder.operatorText.setText(parent.getContext().getString(R.string.likbox_operator_header)+" "+rc.getPhonenumber());
                // Only "call", "3g" and "gift" set a label; "na" hides phoneText, and any other
                // type leaves the text as it was.
                switch (rc.getType()) {
                    case "call":
                        holder.phoneText.setText(parent.getContext().getString(R.string.call));
                        break;
                    case "3g":
                        holder.phoneText.setText(parent.getContext().getString(R.string.network));
                        break;
                    case "gift":
                        holder.phoneText.setText(parent.getContext().getString(R.string.gift));
                        break;
                    case "na":
                        holder.phoneText.setVisibility(View.GONE);
                        break;
                }

                break;
        }
        // Only the last row shows the divider.
        if(position==getCount()-1){
            holder.divider.setVisibility(View.VISIBLE);
        }else {

            holder.divider.setVisibility(View.GONE);

        }
        // Each button gets a fresh listener bound to this row's recharge, so a recycled view never
        // keeps the previous item's recharge.
        holder.sendButton.setOnClickListener(new RechargeClickListener(this,parent,rc));
        holder.callButton.setOnClickListener(new RechargeThreeGListener(this,parent,rc));

        holder.giftButton.setOnClickListener(new RechargeCallListener(this,parent,rc));
        return convertView;
    }
}
