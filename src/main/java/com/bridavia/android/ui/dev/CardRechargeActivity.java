/*
 * Development screen that reads a carrier, an amount and card credentials from its layout and
 * starts a CardRechargeTask with them. recharge is wired as a view click handler. It stops with a
 * toast when either radio group has no selection. It stops without a message when the card number
 * or password is empty.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

public class CardRechargeActivity extends ShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_card_recharge);
        setTitle("mobile card");
    }
    
    public void recharge(View v) {
        StringBuilder sb = new StringBuilder();
        RadioGroup gServer = (RadioGroup)findViewById(R.id.rg_server);
        int idServer = gServer.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (idServer == -1) {
            ToastUtils.show(getActivity(), "please select a server\n");
            return;
        }
        RadioButton bServer = (RadioButton)findViewById(idServer);
        sb.append(bServer.getText()).append("充值\n");
        
        RadioGroup gNumber = (RadioGroup)findViewById(R.id.rg_number);
        int idNumber = gNumber.getCheckedRadioButtonId();
        if (idNumber == -1) {
            ToastUtils.show(getActivity(), "please select a number\n");
            return;
        }
        View bNumber = findViewById(idNumber);
        // The checked amount button's tag holds its value, which is appended before a currency
        // suffix.
        sb.append(bNumber.getTag()).append("元\n");
        
        // serverId is parsed from the tag of the checked amount button. That tag must be a decimal
        // string, or parseInt throws.
        int serverId = Integer.parseInt((String) findViewById(idNumber).getTag());
        String cardNumber = ((EditText)findViewById(R.id.et_card_number)).getText().toString();
        String cardPassword = ((EditText)findViewById(R.id.et_card_pwd)).getText().toString();
        // Empty credentials end the method here, before any task is created.
        if (StringUtils.isEmpty(cardNumber) || StringUtils.isEmpty(cardPassword)) {
            return;
        }
        
        doRecharge(serverId, cardNumber, cardPassword);
    }

    private void doRecharge(int serverId, String cardNumber, String cardPassword) {
        // A new task is built on each call, because each one carries its own card data.
        CardRechargeTask task = new CardRechargeTask(this, serverId, cardNumber, cardPassword);
        task.execute();
    }
}
