/*
 * Builds the settings screen. It restores each control from the shared preferences and writes
 * every change straight back under fixed keys. Three spinners store boolean filter flags, a switch
 * stores the theme and recreates the activity, and a checkbox stores a visibility flag. A tappable
 * currency card opens a picker that hands the new choice to a CurrencyRateTask. The backup button
 * opens a dialog: export dumps every HabitsDatabase table into a timestamped text file, and import
 * parses such a file back by its section header lines, both using an external sync folder or an
 * internal one when the external folder cannot be created.
 */
package com.example.withoutbadhabits.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.DateCellDimens;
import app.ui.IconTextAdapter;

import com.example.withoutbadhabits.CurrencyRateTask;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

//Fragment of settings
//use to filters
//to choose currency
//to backup
public class SettingsFragment extends Fragment {

    /**
     * Filter spinners; each maps position 0 to true and position 1 to false under its own
     * preference key.
     */
    Spinner habitsFilterSpinner;
    Spinner reasonsFilterSpinner;
    Spinner rewardFilterSpinner;

    /**
     * Shows and changes the darkTheme preference.
     */
    Switch darkThemeSwitch;

    /**
     * Currency card views, filled from the stored currency code at creation and also handed to
     * CurrencyRateTask when a new currency is picked.
     */
    TextView currencyText;
    ImageView currencyFlag;

    RelativeLayout currencyLayout;

    Button syncButton;

    /**
     * Font loaded from the app assets in onCreateView and applied to every spinner row and label;
     * adapters read this field when they draw, so it must be set before any of them are attached.
     */
    private Typeface typeface;

    /**
     * Currency codes in display order; index i here must match index i in currencyFlags, because
     * every lookup finds a code's position and then reads the flag at that same position.
     */
    String[] currencies = {"USD", "RUB", "KZT", "UAH", "BYN", "EUR", "UZS", "BRL", "TRY", "GBP", "INR", "TJS", "AMD", "PLN", "KGS", "AZN", "CAD", "MDL"};

    /**
     * Flag images parallel to currencies: both hold 18 entries, and adding or reordering one array
     * without the other shows the wrong flag or indexes out of bounds.
     */
    int [] currencyFlags = {R.drawable.s0, R.drawable.q0, R.drawable.d0, R.drawable.B0, R.drawable.i, R.drawable.x, R.drawable.c1, R.drawable.j, R.drawable.z0,
            R.drawable.b1, R.drawable.c0, R.drawable.v0, R.drawable.b, R.drawable.l0, R.drawable.e0, R.drawable.c, R.drawable.k, R.drawable.g0};

    ArrayAdapter habitsFilterAdapter;
    ArrayAdapter reasonsFilterAdapter;
    ArrayAdapter rewardFilterAdapter;


    /**
     * Shared with MainActivity.prefs; fetched lazily in onCreateView and onResume and stored back
     * on MainActivity when that field was still null.
     */
    SharedPreferences prefs;

    private boolean isSyncEnabled() {

        return true;

    }
    
    /**
     * Writes one section: the name line followed by one line per row. Only the first section goes
     * without a leading newline, so the file never starts blank; for example an empty builder with
     * name H and rows r1, r2 becomes H\nr1\nr2, and a following section R with no rows appends
     * \nR.
     */
    private void appendSection(String name, List<String> names, StringBuilder builder){
        if(builder.length() == 0) {
            builder.append(name);
        }
        else{
            builder.append(String.format("\n%s", name));
        }
        for(String str: names){
            builder.append(String.format("\n%s", str));
        }
    }

    /**
     * Collects bare file names from the sync folders, creating them on the way. If the external
     * folder is missing and cannot be made, the internal folder replaces it and the flag stops it
     * being listed twice; otherwise both are listed, so a name present in both appears twice.
     * Paths are dropped here, and importHabitsFile later resolves a name by checking the external
     * folder first.
     */
    private List<String> listSyncFiles(Context context) {
        List<String> res = new ArrayList<>();

        //list external storage
        boolean internalStorage = false;
        File syncDirectory = new File(Environment.getExternalStorageDirectory(), "WithoutBadHabitsSync");
        if (!syncDirectory.exists()) {
            if(!syncDirectory.mkdirs()){
                syncDirectory = new File(context.getFilesDir(), "Sync");
                if (!syncDirectory.exists()){
                    syncDirectory.mkdirs();
                }
                internalStorage = true;
            }
        }
        // listFiles returns null when the path is not a readable directory, so the names are
        // gathered only from a real listing.
        if(syncDirectory.listFiles() != null) {
            File[] fileList = syncDirectory.listFiles();
            for (File file : fileList) {
                res.add(file.getName());
            }
        }

        //list internal storage
        if(!internalStorage) {
            // Reached only when the external folder was usable, so the internal folder is listed
            // as well.
            syncDirectory = new File(context.getFilesDir(), "Sync");
            if (!syncDirectory.exists()) {
                syncDirectory.mkdirs();
            }

            if (syncDirectory.listFiles() != null) {
                for (File file : syncDirectory.listFiles()) {
                    res.add(file.getName());
                }
            }
        }
        return res;
    }



    /**
     * Parses a backup text file into per-table row lists and passes them to
     * HabitsDatabase.importData. Names without the .txt suffix are refused with a message before
     * any file is opened. An IOException from opening or reading the file reaches the caller,
     * which shows it and keeps the dialog open.
     */
    private void importHabitsFile(String selectedFile, Context context) throws IOException {
        if(!selectedFile.endsWith(".txt")){
            Toast.makeText(getContext(), R.string.W2, Toast.LENGTH_LONG).show();
            return;
        }

        HabitsDatabase db = new HabitsDatabase(context);

        File file = new File(
                Environment.getExternalStorageDirectory(),
                "WithoutBadHabitsSync" + File.separator + selectedFile);
        File directory = new File(context.getFilesDir(), "Sync" + File.separator + selectedFile);
        // Same lookup order as the listing: the external copy wins when it exists; otherwise the
        // internal path is used even if nothing is there, and then FileReader throws
        // FileNotFoundException.
        String filePath = file.exists() ? file.getAbsolutePath() : directory.getAbsolutePath();

        FileReader fr = new FileReader(filePath);
        Scanner scanner = new Scanner(fr);
        // Rows before any header line fall into the habits table because that is the starting
        // section; for example a file holding only the lines A and B imports both as habits rows.
        HabitsDatabase.TableName currentTable = HabitsDatabase.TableName.HABITS_TABLE;
        Map<HabitsDatabase.TableName, List<String>> data = new HashMap<>();
        while (scanner.hasNextLine()){
            String line = scanner.nextLine();
            // A line starting with one of these quoted table names switches the current section.
            // The match is a prefix check, so the rest of the header line is ignored and the
            // header itself is never stored as a row.
            if (line.startsWith("table \"habits_table\"")){
                currentTable = HabitsDatabase.TableName.HABITS_TABLE;
            }
            else if (line.startsWith("table \"reason_table\"")){
                currentTable = HabitsDatabase.TableName.REASON_TABLE;
            }
            else if (line.startsWith("table \"loss_table\"")){
                currentTable = HabitsDatabase.TableName.LOSS_TABLE;
            }
            else if (line.startsWith("table \"first_date\"")){
                currentTable = HabitsDatabase.TableName.FIRST_DATE;
            }
            else if (line.startsWith("table \"rewards\"")){
                currentTable = HabitsDatabase.TableName.REWARDS_TABLE;
            }
            else if (line.startsWith("table \"achiev\"")){
                currentTable = HabitsDatabase.TableName.ACHIEV_TABLE;
            }
            else {
                // Rows are appended in file order. The first row of a section is stored in a
                // fixed-size Arrays.asList list, which is why both branches copy into a new
                // ArrayList before adding.
                if (data.containsKey(currentTable)){
                    // Map.compute needs API 24; older devices take the manual get, copy and put
                    // path, which gives the same list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        data.compute(currentTable, (k, v) -> {
                            List<String> nodes = v != null ? new ArrayList<>(v) : new ArrayList<>();
                            nodes.add(line);
                            return nodes;
                        });
                    }
                    else{
                        List<String> nodes = new ArrayList<>(data.containsKey(currentTable) ? (data.get(currentTable) != null ? new ArrayList<>(data.get(currentTable)) : new ArrayList<>()) : new ArrayList<>());
                        nodes.add(line);
                        data.put(currentTable, nodes);
                    }
                }
                else {
                    data.put(currentTable, Arrays.asList(line));
                }
            }
        }
        fr.close();

        // Only SQLException and IndexOutOfBoundsException from the import become the failure
        // message; any other runtime exception propagates out of the click handler.
        try {
            db.importData(data);
            Toast.makeText(getContext(), R.string.J2, Toast.LENGTH_SHORT).show();
        }
        catch (SQLException| IndexOutOfBoundsException ex){
            Toast.makeText(getContext(), R.string.v0, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the whole backup in memory, one appendSection call per table in a fixed order:
     * habits, reasons, losses, first date, rewards, achievements. The import only recognises
     * section lines starting with its table "name" prefixes, so for a round trip to put rows back
     * in the right tables, each schema string used as a section name must start that way.
     */
    private void exportDatabase(Context context){
        HabitsDatabase db = new HabitsDatabase(getContext());
        StringBuilder out = new StringBuilder();
        List<String> rows = db.getHabitStrings();
        appendSection(db.habitsTableSchema(), rows, out);

        rows = db.getReasonStrings();
        appendSection(db.reasonTableSchema(), rows, out);

        rows = db.getLossStrings();
        appendSection(db.lossTableSchema(), rows, out);

        rows = db.getFirstDateStrings();
        appendSection(db.firstDateTableSchema(), rows, out);

        rows = db.getRewardStrings();
        appendSection(db.rewardsTableSchema(), rows, out);

        rows = db.getAchievementStrings();
        appendSection(db.achievTableSchema(), rows, out);


        //write to sync directory (external storage, internal as fallback)
        try {
            // Same folder choice as listSyncFiles, so a new backup appears in the next listing.
            File syncDirectory = new File(Environment.getExternalStorageDirectory(), "WithoutBadHabitsSync");
            if(!syncDirectory.exists()) {
                if (!syncDirectory.mkdirs()) {
                    syncDirectory = new File(context.getFilesDir(), "Sync");
                    if (!syncDirectory.exists()) {
                        syncDirectory.mkdirs();
                    }
                }
            }

            // The name is database - followed by the current time in milliseconds and .txt; with
            // equal-length numbers, the reverse string sort in the dialog lists the newest backup
            // first.
            String fileName = String.format("%s - %s.txt", "database", new Date().getTime());

            // Writing to sync file
            File file = new File(syncDirectory, fileName);
            // FileWriter creates the file, or overwrites one with the same name; the toast then
            // reports the file name and the folder path.
            FileWriter fw = new FileWriter(file);
            fw.append(out.toString());
            fw.flush();
            fw.close();

            Toast.makeText(getContext(), String.format("%s %s %s %s", getString(R.string.x0), fileName, getString(R.string.K2), syncDirectory.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch(IOException e) {
            Toast.makeText(getContext(), getString(R.string.t0) + " " + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Inflates the screen and wires every control, restoring each one's saved state from prefs
     * before its listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.x, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/myFont.ttf");


        if (prefs == null){
            // Reuses the activity-wide preferences object, creating it and publishing it on
            // MainActivity when absent, so both use one instance.
            prefs = (MainActivity.prefs != null) ? MainActivity.prefs : (MainActivity.prefs = getActivity().getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE));
        }

        //filters chose
        habitsFilterSpinner = root.findViewById(R.id.b2);
        reasonsFilterSpinner = root.findViewById(R.id.c2);
        rewardFilterSpinner = root.findViewById(R.id.d2);

        //currency
        currencyText = root.findViewById(R.id.w1);
        currencyFlag = root.findViewById(R.id.O0);
        currencyLayout = root.findViewById(R.id.T1);

        // backup
        syncButton = root.findViewById(R.id.n);

        // dark theme switch, stored in shared prefs
        darkThemeSwitch = root.findViewById(R.id.e2);
        // Defaults to false when the key was never written.
        boolean isDarkTheme = prefs.getBoolean("darkTheme", false);
        // Set before the listener is attached, so restoring the saved state does not save it again
        // or recreate the activity.
        darkThemeSwitch.setChecked(isDarkTheme);

        darkThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Persists the choice through MainActivity, then recreates the activity so the new
                // theme takes effect; getActivity returns null once the fragment is detached,
                // hence the check.
                MainActivity.setDarkTheme(checked, prefs);

                Activity activity = getActivity();
                if (activity != null) {
                    activity.recreate();
                }
            }
        });

        // getDimension returns pixels as a float; the cast truncates it, and the adapters below
        // use the result as a pixel text size.
        int cellSpacingInt = (int) getResources().getDimension(DateCellDimens.cellSpacing);

        //syncButton
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSyncEnabled()){
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Backup dialog: a close icon, export and import buttons, a suffix spinner and
                    // a file spinner.
                    final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.r, null);
                    final ImageView close = dialogLayout.findViewById(R.id.i);
                    final Button exportButton = dialogLayout.findViewById(R.id.h);
                    final Button importButton = dialogLayout.findViewById(R.id.j);
                    final Spinner suffixSelect = dialogLayout.findViewById(R.id.Z1);
                    final Spinner fileSelect = dialogLayout.findViewById(R.id.a2);

                    // Populate file selector
                    List<String> files = listSyncFiles(getContext());
                    // Reverse lexicographic order; because export names differ only in
                    // equal-length millisecond numbers, newer backups come first.
                    Collections.sort(files, Collections.reverseOrder());
                    // Rows are cast to TextView, so the item layout given here and the drop-down
                    // layout set below must both have a TextView as their root.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(root.getContext(), R.layout.i, files) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            ((TextView) v).setTypeface(typeface);
                            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                            return v;
                        }

                        public View getView(int position, View convertView, ViewGroup parent){
                            View v = super.getView(position, convertView, parent);
                            ((TextView) v).setTypeface(typeface);
                            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                            return v;
                        }
                    };
                    arrayAdapter.setDropDownViewResource(R.layout.h);
                    fileSelect.setAdapter(arrayAdapter);

                    // Only one suffix is offered; importHabitsFile checks for .txt on its own.
                    String[] suffixList = {".txt"};
                    ArrayAdapter<String> suffix_arrayAdapter = new ArrayAdapter<String>(root.getContext(), R.layout.i, suffixList ) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);

                            ((TextView) v).setTypeface(typeface);
                            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);
                            return v;}
                        public View getView(int position, View convertView, ViewGroup parent){
                            View v = super.getView(position, convertView, parent);

                            ((TextView) v).setTypeface(typeface);
                            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                            return v;
                        }
                    };
                    suffix_arrayAdapter.setDropDownViewResource(R.layout.h);
                    suffixSelect.setAdapter(suffix_arrayAdapter);

                    builder.setView(dialogLayout);

                    final AlertDialog dialog = builder.create();

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View view){
                            dialog.cancel();
                        }
                    });

                    // Export always closes the dialog; success or failure is reported by a toast
                    // inside exportDatabase.
                    exportButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exportDatabase(getContext());
                            dialog.cancel();
                        }

                    });

                    importButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // An empty folder listing leaves no selection, so a message is
                                // shown instead of importing.
                                if(fileSelect.getSelectedItem() != null && !"".equals(fileSelect.getSelectedItem())) {
                                    String selectedFile = fileSelect.getSelectedItem().toString();
                                    importHabitsFile(selectedFile, getContext());
                                }
                                else{
                                    Toast.makeText(getContext(), R.string.y0, Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                // Returning here skips the cancel below, so the dialog stays open
                                // after a read error and another file can be chosen.
                                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });


        //currency select
        //find flag at choused currency
        String[] currency = new String[1];
        // Missing or unknown codes, including the default nothing, leave the index at 0, so the
        // card then shows the first entry, USD.
        currency[0] = prefs.getString("currency", "nothing");
        int currencyIndex = 0;
        for(int i = 0; i < currencies.length; i++){
            if(currencies[i].equals(currency[0])){
                currencyIndex = i;
                break;
            }
        }
        //create card currency
        currencyFlag.setImageResource(currencyFlags[currencyIndex]);
        currencyText.setText(currencies[currencyIndex]);

        //currency layout onClickListener will open dialog,
        // where you can change currency
        currencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.p, null);
                //getting index of current currency
                String currentCurrency = currencyText.getText().toString();
                int currentIndex = 0;
                for(int i = 0; i < currencies.length; i++){
                    if(currencies[i].equals(currentCurrency)){
                        currentIndex = i;
                        break;
                    }
                }

                //find elements on dialog
                final TextView titleView = dialogLayout.findViewById(R.id.x1);
                final ImageView flag = dialogLayout.findViewById(R.id.P0);
                final ImageView close = dialogLayout.findViewById(R.id.g);
                final ListView listView = dialogLayout.findViewById(R.id.k1);

                //creating adapter
                final IconTextAdapter adapter = new IconTextAdapter(v.getContext(), currencies, currencyFlags);
                //creating list
                listView.setAdapter(adapter);
                //setting text and flag
                titleView.setText(currentCurrency);
                flag.setImageResource(currencyFlags[currentIndex]);

                //creating dialog
                builder.setView(dialogLayout);
                final AlertDialog dialog = builder.create();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        //getting selected item
                        String item = adapter.getItem(position).toString();
                        // The item text is expected to carry the code before the marker and
                        // integer text after it; without the marker spl[1] is out of bounds, and
                        // non-digit text makes Integer.parseInt throw.
                        String[] spl = item.split("/sep&arator&/");
                        //change currency only if user chose another one
                        //if user chose current, only close dialog
                        if(titleView.getText().toString().equals(spl[0])){
                            dialog.cancel();
                        }
                        else{
                            // Looks up the flag of the currency being replaced; it stays 0 when
                            // the title matches no code.
                            int curr_flag = 0;
                            for (int i1 = 0; i1 < currencies.length; i1++) {
                                if (titleView.getText().toString().equals(currencies[i1])) {
                                    curr_flag = currencyFlags[i1];
                                    break;
                                }
                            }
                            // The task receives the chosen code, the parsed number, the replaced
                            // currency and its flag, two freshly inflated layouts, prefs and the
                            // card views.
                            AsyncTask task = new CurrencyRateTask(getContext(), typeface,
                                    getLayoutInflater().inflate(R.layout.M, null),
                                    getLayoutInflater().inflate(R.layout.O, null),
                                    spl[0], Integer.parseInt(spl[1]),
                                    curr_flag, titleView.getText().toString(),
                                    prefs, currencyText, currencyFlag
                            );
                            // The dialog is closed below whether execute succeeds or throws.
                            try{
                                task.execute();
                            }
                            catch (Exception e){
                            }

                            dialog.cancel();
                        }



                    }
                });

                //close dialog
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        // Screen title in the custom font.
        TextView title = root.findViewById(R.id.V2);
        title.setTypeface(typeface);


        //outlook menu

        //create adapters
        habitsFilterAdapter = new ArrayAdapter(root.getContext(), R.layout.i,
                new String[]{getString(R.string.w2) + "\n", getString(R.string.s2)}){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;}
            public View getView(int position, View convertView, ViewGroup parent){
                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;
            }
        };
        // Same two labels as the habits filter; the position picked, not the label text, decides
        // the stored value.
        reasonsFilterAdapter = new ArrayAdapter(root.getContext(), R.layout.i,
                new String[]{getString(R.string.w2) + "\n", getString(R.string.s2)}){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;}
            public View getView(int position, View convertView, ViewGroup parent){
                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;
            }
        };
        rewardFilterAdapter = new ArrayAdapter(root.getContext(), R.layout.i,
                new String[]{getString(R.string.w2) + "\n", getString(R.string.s2)}){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;}
            public View getView(int position, View convertView, ViewGroup parent){
                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSpacingInt);

                return v;
            }
        };
        //set layout for adapters
        rewardFilterAdapter.setDropDownViewResource(R.layout.h);
        // The drop-down rows are cast to TextView in getDropDownView, so this layout needs a
        // TextView root.
        reasonsFilterAdapter.setDropDownViewResource(R.layout.h);
        habitsFilterAdapter.setDropDownViewResource(R.layout.h);
        //and set adapters for spinners
        rewardFilterSpinner.setAdapter(rewardFilterAdapter);
        reasonsFilterSpinner.setAdapter(reasonsFilterAdapter);
        habitsFilterSpinner.setAdapter(habitsFilterAdapter);

        //set selected items

        if(prefs.getBoolean("habits_filter_old", true))
            habitsFilterSpinner.setSelection(0, true);
        else
            habitsFilterSpinner.setSelection(1, true);
        // Missing keys default to true, so on a fresh install every filter shows position 0.
        if(prefs.getBoolean("reasons_filter_old", true))
            reasonsFilterSpinner.setSelection(0, true);
        else
            reasonsFilterSpinner.setSelection(1, true);
        if(prefs.getBoolean("reward_filter_old", true))
            rewardFilterSpinner.setSelection(0, true);
        else
            rewardFilterSpinner.setSelection(1, true);

        //set on items listeners
        habitsFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // commit writes synchronously, so the flag is stored before the handler returns.
                if(i == 0)
                    prefs.edit().putBoolean("habits_filter_old", true).commit();
                else
                    prefs.edit().putBoolean("habits_filter_old", false).commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Same mapping as the habits filter, under reasons_filter_old.
        reasonsFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0)
                    prefs.edit().putBoolean("reasons_filter_old", true).commit();
                else
                    prefs.edit().putBoolean("reasons_filter_old", false).commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Same mapping again, under reward_filter_old.
        rewardFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0)
                    prefs.edit().putBoolean("reward_filter_old", true).commit();
                else
                    prefs.edit().putBoolean("reward_filter_old", false).commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        //set typefaces
        TextView sfix = root.findViewById(R.id.S2);
        TextView rfix = root.findViewById(R.id.T2);
        TextView kfix = root.findViewById(R.id.U2);
        // Fixed labels get the same custom font as the spinners.
        sfix.setTypeface(typeface);
        rfix.setTypeface(typeface);
        kfix.setTypeface(typeface);

        TextView dateType = root.findViewById(R.id.W1);
        TextView statistics = root.findViewById(R.id.X1);
        dateType.setTypeface(typeface);
        statistics.setTypeface(typeface);

        //hide "disable ads" button
        final CheckBox hide_btn_disable_ads = root.findViewById(R.id.E);

        // Defaults to checked when the key was never written.
        if(prefs.getBoolean("hide_btn_disable_ads", true))
            hide_btn_disable_ads.setChecked(true);
        else
            hide_btn_disable_ads.setChecked(false);

        hide_btn_disable_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled by the time onClick runs, so this stores the state
                // the click produced.
                if (hide_btn_disable_ads.isChecked()) {
                    hide_btn_disable_ads.setChecked(true);

                    prefs.edit().putBoolean("hide_btn_disable_ads", true).commit();
                } else {
                    hide_btn_disable_ads.setChecked(false);

                    prefs.edit().putBoolean("hide_btn_disable_ads", false).commit();
                }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        // Restores prefs when the fragment resumes with the field unset, using the same shared
        // lookup as onCreateView.
        if (prefs == null) {
            prefs = (MainActivity.prefs != null) ? MainActivity.prefs : (MainActivity.prefs = getActivity().getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE));
        }

        super.onResume();
    }
}
