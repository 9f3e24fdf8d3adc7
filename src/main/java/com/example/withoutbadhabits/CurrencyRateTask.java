/*
 * Downloads a currency converter page in the background, pulls two exchange values out of it and
 * rescales every stored money amount by their ratio when the user switches currency. onPreExecute
 * shows a progress dialog and assigns titleView. doInBackground runs fetchRate off the main
 * thread, and onPostExecute hands the result to applyRate, which relies on titleView already being
 * set. A result of -1.0 marks a failed lookup; applyRate then opens a dialog where the user types
 * the conversion factor by hand. Both paths update the same database records and the same currency
 * preference.
 */
package com.example.withoutbadhabits;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import app.ui.NumberParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Raw AsyncTask, so parameters and result travel as Object and onPostExecute casts the result back
 * to Double.
 */
public class CurrencyRateTask extends AsyncTask {
    Context context;
    Typeface typeface;
    Dialog progressDialog;
    View pickerView;
    View progressView;
    /**
     * currencyCode and currencyName are both matched as plain substrings of page fragments in
     * fetchRate; the code is also the value saved as the chosen currency.
     */
    String currencyCode;
    String currencyName;
    int flagRes;
    int iconRes;
    SharedPreferences prefs;
    TextView rateLabel;
    ImageView flagView;
    TextView titleView;

    public CurrencyRateTask(Context context, Typeface font, View progressView, View currencyAlertView, String currencyCode, int flagRes, int iconRes, String currencyName, SharedPreferences prefs, TextView rateLabel, ImageView flagView){
        this.context = context;
        this.typeface = font;

        this.progressView = progressView;
        this.pickerView = currencyAlertView;
        this.currencyCode = currencyCode;
        this.flagRes = flagRes;
        this.iconRes = iconRes;
        this.currencyName = currencyName;

        this.prefs = prefs;
        this.rateLabel = rateLabel;
        this.flagView = flagView;
    }

    @Override
    public Object doInBackground(Object... params) {
        return fetchRate();
    }

    public Double fetchRate(String ... cur) {

        String currency = this.currencyName;

        // -1.0 is the failure value that applyRate checks for. It is returned when the request or
        // parsing throws, or when either parsed value is 0.
        Double rate = -1.0;

        try {
            // The base address comes from the "currency_url" preference, with a built-in default,
            // and "1" is appended as the amount to convert.
            URL url = new URL(prefs.getString("currency_url", "https://ru.myfin.by/converter?conv_usd=")+String.valueOf(1));
            // Подключаемся
            URLConnection myFin = url.openConnection();
            // Буфферизированный поток
            BufferedReader in = new BufferedReader(new InputStreamReader(myFin.getInputStream()));
            String xline;
            String line = "";
            // подготовка html кода
            while ((xline = in.readLine()) != null) {
                // readLine strips line breaks, so the whole page is joined into one string with no
                // separators between the original lines.
                line = line + xline;
            }
            in.close();
            //создание списка с подходящими значениями
            ArrayList strArray = new ArrayList();
            // Each match runs lazily from a data-curse-name attribute to the first following
            // label-class tag, so each fragment holds one currency entry together with its value.
            Pattern pattern = Pattern.compile("data-curse-name=\"\\S(.|\\n)*?<label class=\"");
            Matcher matcher = pattern.matcher(line);
            while (matcher.find()) {
                strArray.add(line.substring(matcher.start(), matcher.end()));
            }
            //поиск нужных значений, занесение их в nameCurrency и codeCurrency
            String nameCurrency = "";
            String codeCurrency = "";
            for (int i = 0; i < strArray.size(); i++) {
                // A fragment containing the currency name becomes nameCurrency; only fragments
                // without the name are tested for the code. A later match overwrites an earlier
                // one.
                if (((String) strArray.get(i)).contains(currency)) {
                    nameCurrency = (String) strArray.get(i);
                } else if (((String) strArray.get(i)).contains(this.currencyCode)) {
                    codeCurrency = (String) strArray.get(i);
                }
            }
            //промежуточное редактирование подходящей строки
            nameCurrency = nameCurrency.replaceAll("data-curse-name=\"\\S(.|\\n)*?ata-curse-val=\"", "");
            nameCurrency = nameCurrency.replaceAll("\">\\S(.|\\n)*?label class=\"", "");

            codeCurrency = codeCurrency.replaceAll("data-curse-name=\"\\S(.|\\n)*?ata-curse-val=\"", "");
            codeCurrency = codeCurrency.replaceAll("\">\\S(.|\\n)*?label class=\"", "");

            //преобразование к Double
            Double codeCurrency_Double = NumberParser.parseDecimal(codeCurrency);
            Double nameCurrency_Double = NumberParser.parseDecimal(nameCurrency);

            //rate -- коэфицент взаимозаменяемости валют
            if (codeCurrency_Double != 0 && nameCurrency_Double != 0) {
                rate = codeCurrency_Double / nameCurrency_Double;
            }
        } catch (Exception e) {

        }

        return rate;
    }

    /**
     * Runs on the main thread from onPostExecute. On success it multiplies reasons and losses
     * named by R.string.O, and every money reward, by rate, then stores currencyCode as the
     * current currency.
     */
    public void applyRate(final Double rate){
        if(rate != -1.0) {
            titleView.setText(R.string.E);

            HabitsDatabase habitsDb = new HabitsDatabase(context);
            ArrayList<HabitRecord>  reasons= habitsDb.getReasonsByName(context.getString(R.string.O));
            ArrayList<HabitGoal> goals = habitsDb.getRewardsWithMoney();
            ArrayList<Loss> losses= habitsDb.getLossesByName(context.getString(R.string.O));

            for (int i = 0; i < reasons.size(); i++) {
                habitsDb.updateReasonDamage(reasons.get(i), rate * NumberParser.parseDecimal(reasons.get(i).damage));
            }

            for (int i = 0; i < goals.size(); i++) {
                habitsDb.updateRewardMoney(goals.get(i), rate * goals.get(i).value);
            }

            for (int i = 0; i < losses.size(); i++) {
                habitsDb.updateLossDamage(losses.get(i), rate * losses.get(i).amount);
            }

            // commit writes the preference synchronously, and the static MainActivity.currency is
            // set as well so that both copies agree.
            MainActivity.prefs.edit().putString("currency", currencyCode).commit();
            MainActivity.currency = this.currencyCode;
            Toast.makeText(context, context.getString(R.string.L2) + " " + currencyCode, Toast.LENGTH_LONG).show();
            progressDialog.cancel();
            rateLabel.setText(currencyCode);
            flagView.setImageResource(flagRes);
            super.onCancelled();
        } else{
            // Manual path. The progress dialog is closed and pickerView is shown in a new dialog,
            // titled "1 " plus currencyName, where the user enters the factor that replaces the
            // downloaded rate.
            progressDialog.cancel();


            final Dialog alert = new Dialog(context, android.R.style.Theme_Light);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);


            Button btnReset = (Button) pickerView.findViewById(R.id.w);
            btnReset.setTypeface(typeface);
            Button btnSave = (Button) pickerView.findViewById(R.id.y);
            btnSave.setTypeface(typeface);

            ImageView icon =  (ImageView)pickerView.findViewById(R.id.Q0);
            icon.setImageResource(this.iconRes);
            ImageView currencyFlag =  (ImageView)pickerView.findViewById(R.id.Z0);
            currencyFlag.setImageResource(this.flagRes);

            TextView title = (TextView)pickerView.findViewById(R.id.d3);
            title.setTypeface(typeface);
            title.setText("1 "+currencyName);
            TextView subtitle = (TextView)pickerView.findViewById(R.id.e3);
            subtitle.setTypeface(typeface);
            subtitle.setText(currencyCode);

            EditText sumField = (EditText)pickerView.findViewById(R.id.i0);
            sumField.setTypeface(typeface);
            sumField.setHint(context.getString(R.string.g1));



            // Because the dialog is not cancelable, it closes only through one of its two buttons.
            alert.setCancelable(false);

            // Reset closes the dialog without touching any stored amount or the currency
            // preference.
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                    CurrencyRateTask.super.onCancelled();
                    Toast.makeText(context, context.getString(R.string.u2), Toast.LENGTH_LONG).show();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows the B0 message and keeps the dialog open. Any other text
                    // is parsed and applied exactly like rate on the success path; for example,
                    // entering 0.01 turns 1000 into 10.
                    if(sumField.getText().toString().length()>0){
                        Double conversion = NumberParser.parseDecimal(sumField.getText().toString());

                        HabitsDatabase habitsDb = new HabitsDatabase(context);
                        ArrayList<HabitRecord> reasons= habitsDb.getReasonsByName(context.getString(R.string.O));
                        ArrayList<HabitGoal> goals = habitsDb.getRewardsWithMoney();
                        ArrayList<Loss> losses= habitsDb.getLossesByName(context.getString(R.string.O));

                        for(int i=0;i<reasons.size(); i++)
                            habitsDb.updateReasonDamage(reasons.get(i), conversion * NumberParser.parseDecimal(reasons.get(i).damage));

                        for(int i=0;i<goals.size(); i++)
                            habitsDb.updateRewardMoney(goals.get(i), conversion * goals.get(i).value);

                        for(int i=0;i<losses.size(); i++)
                            habitsDb.updateLossDamage(losses.get(i), conversion * losses.get(i).amount);


                        MainActivity.prefs.edit().putString("currency", currencyCode).commit();
                        MainActivity.currency = currencyCode;

                        Toast.makeText(context, context.getString(R.string.L2) + " " + currencyCode, Toast.LENGTH_LONG).show();
                        alert.cancel();
                        rateLabel.setText(currencyCode);
                        flagView.setImageResource(flagRes);
                        CurrencyRateTask.super.onCancelled();
                    }else {
                        Toast.makeText(context, context.getString(R.string.B0), Toast.LENGTH_LONG).show();
                    }

                }
            });

            alert.setContentView(pickerView);
            alert.getWindow().setBackgroundDrawableResource(R.color.d);
            alert.show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Object result) {
        // result is the Double returned by fetchRate, boxed as Object by doInBackground.
        applyRate((Double)result);
    }

    @Override
    public void onPreExecute() {
        // Kept in a field because both the cancel button below and applyRate close this dialog.
        progressDialog = new Dialog(context, android.R.style.Theme_Light);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DilatingDotsProgressBar dilatingDotsProgressBar = (DilatingDotsProgressBar)progressView.findViewById(R.id.L1);
        Button cancelBtn = (Button)progressView.findViewById(R.id.x);
        cancelBtn.setTypeface(typeface);
        progressDialog.setCancelable(false);

        // This button closes the dialog and cancels the task, so onPostExecute and applyRate do
        // not run when the download finishes.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.cancel();
                cancel(true);
            }
        });
        // titleView must be assigned here because applyRate writes to it on the success path.
        titleView = (TextView)progressView.findViewById(R.id.n1);
        titleView.setText(context.getString(R.string.E0) + " " + currencyName + " - "+currencyCode);
        titleView.setTypeface(typeface);
        dilatingDotsProgressBar.showNow();
        progressDialog.setContentView(progressView);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.d);
        progressDialog.show();
    }

    }
