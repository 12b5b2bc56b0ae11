/*
 * Shows a monthly results chart. The user picks a month and a year, and each game in
 * Main_Screen.gameList keeps only the chart entries whose "dd MMM yyyy" date falls in that month.
 * The games that still have entries are drawn as one or more tables inside mainContainer. onCreate
 * runs this once for the current month and year, and runs it again each time the search icon is
 * tapped. mainContainer is cleared before every redraw so tables never pile up. filterByMonthYear
 * builds trimmed copies of the games, createDynamicTable lays them out four per table, and
 * getValueForDay and addCell fill each cell.
 */
package com.calteto.royalclub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calteto.royalclub.model.DashboardGame;
import com.calteto.royalclub.model.DashboardGameResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ChartNew extends AppCompatActivity {

    /**
     * These views are looked up in onCreate. mainContainer is the only parent of the generated
     * tables, so removeAllViews on it wipes the whole previous chart.
     */
    LinearLayout mainContainer;
    Spinner spinnerMonth;
    Spinner spinnerYear;
    ImageView btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_chart_new);
        // Pads the root view by the system bar insets so content drawn edge to edge is not hidden
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        mainContainer = findViewById(R.id.mainContainer);
        spinnerMonth = findViewById(R.id.spinnerMonth);
        spinnerYear = findViewById(R.id.spinnerYear);
        btnSearch = findViewById(R.id.btnSearch);

        // The names are in calendar order, so spinner position 0 to 11 matches Calendar.MONTH, and
        // position plus one gives the 1 to 12 month that filterByMonthYear compares against.
        String[] months = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(monthAdapter);

        List<String> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // For a current year Y this adds Y-5 through Y, which is six entries, so the current year
        // is always the last item, at index 5.
        for (int i = currentYear - 5; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(yearAdapter);

        spinnerMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        // Index 5 is the current year because the year list always has six entries ending with it.
        spinnerYear.setSelection(5);

        // Default selection current month/year
        spinnerMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH)); // Jan = 0
        // getYearIndex finds the current year by matching text, so with the list built above it
        // also returns 5.
        spinnerYear.setSelection(getYearIndex(spinnerYear)); // Current year


        int selectedMonth = spinnerMonth.getSelectedItemPosition() + 1; // spinner position is 0-based, months are 1-12
        // The selected item is always one of the numeric strings built above, so parseInt gets a
        // valid year.
        int selectedYear = Integer.parseInt(spinnerYear.getSelectedItem().toString());

        // The static game list is iterated directly by filterByMonthYear, so it must be non-null
        // by the time this activity is created.
        List<DashboardGame> filteredList = filterByMonthYear(Main_Screen.gameList, selectedMonth, selectedYear);
        mainContainer.removeAllViews();
        createDynamicTable(filteredList);

        // A tap repeats the initial load using whatever month and year are selected at that
        // moment, then rebuilds the tables from scratch.
        btnSearch.setOnClickListener(v -> {
            int month = spinnerMonth.getSelectedItemPosition() + 1;
            int year = Integer.parseInt(spinnerYear.getSelectedItem().toString());

            List<DashboardGame> newFiltered = filterByMonthYear(Main_Screen.gameList, month, year);
            mainContainer.removeAllViews();
            createDynamicTable(newFiltered);
        });

    }

    /**
     * Returns the position of the item whose text equals the current year. Falls back to 0, the
     * oldest year, if no item matches.
     */
    private int getYearIndex(Spinner spinnerYear) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < spinnerYear.getCount(); i++) {
            if (spinnerYear.getItemAtPosition(i).toString().equals(String.valueOf(currentYear))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns a new list that holds one new DashboardGame per game with at least one result in the
     * given month and year. Games with a null chart or no matches are dropped, so the table never
     * gets an empty column. The input games keep their full charts, because the matches go into a
     * fresh list passed to the constructor.
     */
    private List<DashboardGame> filterByMonthYear(List<DashboardGame> allGames, int month, int year) {
        List<DashboardGame> filteredGames = new ArrayList<>();

        for (DashboardGame game : allGames) {
            List<DashboardGameResult> filteredResults = new ArrayList<>();
            if (game.getChart() != null) {
                for (DashboardGameResult result : game.getChart()) {
                    String dateStr = result.getDate();
                    // Null or blank dates are skipped silently. Only dates that are present but
                    // unparseable reach the toast below.
                    if (dateStr != null && !dateStr.trim().isEmpty()) {
                        try {
                            // The English locale lets English month abbreviations parse whatever
                            // the device language is.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                            Date date = sdf.parse(dateStr);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // Calendar.MONTH is zero-based, so one is added to compare with the 1
                            // to 12 month argument.
                            int itemMonth = cal.get(Calendar.MONTH) + 1;
                            int itemYear = cal.get(Calendar.YEAR);

                            if (itemMonth == month && itemYear == year) {
                                filteredResults.add(result);
                            }
                        } catch (ParseException e) {
                            // A parse failure shows a toast for that entry and skips it. The loop
                            // continues, so several bad dates give several toasts.
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            if (!filteredResults.isEmpty()) {
                DashboardGame filteredGame = new DashboardGame(
                        game.getGame_name(),
                        game.getGame_name_hindi(),
                        game.getOpen_time(),
                        game.getClose_time(),
                        game.getMax_time(),
                        game.getTime(),
                        game.getTime1(),
                        game.getTime2(),
                        game.getMarket_status(),
                        game.getResult(),
                        game.getResult2(),
                        filteredResults
                );
                filteredGames.add(filteredGame);
            }
        }

        return filteredGames;
    }

    /**
     * Collects the distinct day-of-month strings across all games to use as rows. It then splits
     * the games into tables of four game columns each, plus a leading Day column.
     */
    private void createDynamicTable(List<DashboardGame> gameList) {
        List<String> allDays = new ArrayList<>();
        for (DashboardGame game : gameList) {
            for (DashboardGameResult item : game.getChart()) {
                // Takes the first two characters as the day. This relies on dates that passed the
                // "dd MMM yyyy" filter, so the string starts with a two-digit day.
                String day = item.getDate().substring(0, 2); // dd
                if (!allDays.contains(day)) allDays.add(day);
            }
        }
        // Days are zero-padded two-character strings, so a plain string sort gives numeric order;
        // for example "09" comes before "10".
        Collections.sort(allDays);

        int maxColumns = 5;
        // One column of the five is the Day column, so four games fit per table. For example, 9
        // games give ceil(9/4) = 3 tables holding 4, 4 and 1 games. An empty list gives 0 tables
        // and leaves the container empty.
        int totalTables = (int) Math.ceil((double) gameList.size() / (maxColumns - 1));

        // The colour is chosen by the game's overall index modulo 4. Since each table holds four
        // games, a given column position gets the same colour in every table.
        String[] columnColors = {  "#e2e3e5", "#cfe2ff", "#f8d7da", "#cff4fc"
        };

        for (int t = 0; t < totalTables; t++) {
            TableLayout table = new TableLayout(this);
            table.setStretchAllColumns(true);
            table.setPadding(0, 30, 0, 30);
            table.setBackgroundColor(Color.parseColor("#FFD54F"));

            TableRow header = new TableRow(this);
            addCell(header, "Day", true, "#4E342E", "#FFF5D6");

            // Covers game indexes from t*4 up to but not including min((t+1)*4, size), so the last
            // table takes only the remaining games.
            for (int i = t * (maxColumns - 1); i < Math.min((t + 1) * (maxColumns - 1), gameList.size()); i++) {
                int colorIndex = i % columnColors.length;
                addCell(header, gameList.get(i).getGame_name(), true, "#4E342E", columnColors[colorIndex]);
            }
            table.addView(header);

            // Header divider line
            View headerDivider = new View(this);
            TableRow.LayoutParams headerParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, 3);
            // A span of 5 stretches the divider across the Day column and all four game columns,
            // even in a last table that has fewer games.
            headerParams.span = maxColumns;
            headerDivider.setLayoutParams(headerParams);
            headerDivider.setBackgroundColor(Color.parseColor("#BCAAA4")); // light brown line
            table.addView(headerDivider);

            // Every table gets a row for every day collected across all games. A game with no
            // entry for a day shows "-".
            for (String day : allDays) {
                TableRow row = new TableRow(this);
                addCell(row, day, false, "#000000", "#FFF8E1"); // Wheat day bg

                for (int i = t * (maxColumns - 1); i < Math.min((t + 1) * (maxColumns - 1), gameList.size()); i++) {
                    String value = getValueForDay(gameList.get(i), day);
                    int colorIndex = i % columnColors.length;
                    addCell(row, value, false, "#2E7D32", columnColors[colorIndex]);
                }
                table.addView(row);

                // Row divider line
                View rowDivider = new View(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, 2);
                rowParams.span = maxColumns;
                rowDivider.setLayoutParams(rowParams);
                rowDivider.setBackgroundColor(Color.parseColor("#D7CCC8")); // Light brownish grey
                table.addView(rowDivider);
            }

            mainContainer.addView(table);
        }
    }

    /**
     * Returns the "three" value of the first chart entry whose date starts with the given
     * two-digit day, or "-" when that value is null. Returns "-" when no entry matches.
     */
    private String getValueForDay(DashboardGame game, String day) {
        for (DashboardGameResult item : game.getChart()) {
            if (item.getDate().startsWith(day)) return item.getThree() != null ? item.getThree() : "-";
        }
        return "-";
    }

    /**
     * Spaces become line breaks and at most two lines show, so a two-word game name stacks in its
     * cell. Header cells always use the #FFD54F background and ignore bgColor.
     */
    private void addCell(TableRow row, String text, boolean isHeader, String textColor, String bgColor) {
        TextView tv = new TextView(this);
        tv.setText(text.replace(" ", "\n"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor(textColor));
        tv.setTextSize(12);
        tv.setBackgroundColor(isHeader ? Color.parseColor("#FFD54F") : Color.parseColor(bgColor));
        tv.setPadding(10, 3, 10, 10);
        tv.setSingleLine(false);
        tv.setEllipsize(null);
        tv.setMaxLines(2);
        tv.setLineSpacing(0, 0.8f);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        row.addView(tv);
    }

}
