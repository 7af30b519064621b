/*
 * Shows the amount due and, when the pay button is tapped, starts a payment through
 * PaymentGateway.pay, then shows whether it went through. The amount is the balance of the first
 * entry in Global_Class.student_data_model_total_fee, read once when the screen is created.
 */
package com.dornenix.rws.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.ShareUtils;

import payment.gateway.PaymentGateway;

/**
 * The fee balance of the last fee load, paid through the payment service; shows its answer.
 */
public class Student_Fee_Payment_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_fee_payment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fee Payment");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty fee list shows and pays 0. The same text is both shown and sent, so the two
        // always match.
        final String amount = Global_Class.student_data_model_total_fee.isEmpty()
                ? "0" : Global_Class.student_data_model_total_fee.get(0).getBalance();
        ((TextView) findViewById(R.id.amount_due)).setText("₹ " + amount);

        final TextView payment_status = findViewById(R.id.payment_status);
        // The student id comes from the saved login data and is passed to the payment call.
        final String studentId = new ShareUtils(getApplicationContext()).getUserStringData("MYPRIF_LOGIN_USER_ID");
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentGateway.pay(studentId, amount, new PaymentGateway.Callback() {
                    @Override
                    public void onResult(boolean paid, String message) {
                        // Only the paid flag is shown: Payment successful in green, or Payment not
                        // completed in red.
                        payment_status.setText(paid ? "Payment successful" : "Payment not completed");
                        payment_status.setTextColor(getResources().getColor(paid ? R.color.green_color : R.color.red_color));
                    }
                });
            }
        });
    }
}
