/*
 * Shows rental articles and their bookings as a Swing table chart, either for one day or for a run
 * of days beginning at startDate. The constructor builds the filter, scale, time-axis and legend
 * controls, replaces their literal texts with the controller's localized strings, restores the
 * saved filter index and scale choice, builds the chart once through updateView and then registers
 * change listeners. updateView picks buildDayView or buildRangeView from the scale radio. Each
 * build fills shared row and range lists through builder objects, copies them into a
 * ReservationTable, merges and colors cells, and hands the table to ChartTableSetup.showTable. The
 * static handlers move date and startDate and rebuild, while feldeGeaendert rebuilds on any
 * watched change and stores the filter and scale choices under their setting keys.
 */
package lansatia.hinzufuegen;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import lansatia.CalendarBuilder;
import lansatia.CellRange;
import lansatia.RangeHeaderBuilder;
import lansatia.ChartTableSetup;
import lansatia.ReservationGridBuilder;
import lansatia.TableSetupBuilder;
import lansatia.hinzufuegen.grid.cell.BookingCell;
import lansatia.rental.RentalFrame;
import lansatia.gui.hinzufuegen.tabelle.DefaultCellRenderer;
import lansatia.gui.hinzufuegen.tabelle.RangeCellRenderer;
import lansatia.gui.hinzufuegen.tabelle.ReservationTable;
import lansatia.gui.hinzufuegen.tabelle.ReservationTableModel;
import lansatia.gui.hinzufuegen.tabelle.TableModelBuilder;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.andere.DialogStrichcode;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmUtils;

/**
 * Registered through TmListeners as the change target of the search field, filter combo and both
 * scale radios; feldeGeaendert receives the field number each widget was registered with, and
 * isFormInitialisiert reports whether construction has finished.
 */
public final class ReservationChartPanel extends JPanel implements TmListenersInterface {
    /**
     * Static, so every instance shares it and it holds the text set by the panel constructed last.
     */
    public static String title;
    /**
     * Replaced by a new table on every rebuild; package visible so getSelectedBookingCell reads
     * the selection of the table currently shown.
     */
    ReservationTable table;

    /**
     * Order matters: layout and literal texts come first, then the localized texts, and only then
     * updateView, which needs controller, dayLoader, rangeHeader and both dates already set. The
     * listeners are registered after the first build, so restoring the saved combo index and radio
     * cannot reach feldeGeaendert and neither rebuilds nor rewrites the settings.
     */
    public ReservationChartPanel(Controller controller) {
        this.scaleGroup = new ButtonGroup();
        this.topPanel = new JPanel();
        this.filterPanel = new JPanel();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.filterCombo = new JComboBox<>();
        this.timeAxisPanel = new JPanel();
        this.btnMinusYear = new JButton();
        this.btnMinusDay = new JButton();
        this.btnMinusMonth = new JButton();
        this.btnToday = new JButton();
        this.btnRefresh = new JButton();
        this.btnPlusDay = new JButton();
        this.btnPlusYear = new JButton();
        this.btnMinusWeek = new JButton();
        this.btnPlusWeek = new JButton();
        this.btnPlusMonth = new JButton();
        this.btnSettings = new JButton();
        this.scalePanel = new JPanel();
        this.oneDayRadio = new JRadioButton();
        this.severalDaysRadio = new JRadioButton();
        this.btnBarcode = new JButton();
        this.chartPanel = new JPanel();
        this.legendPanel = new JPanel();
        this.reservedLabel = new JLabel();
        this.returnedSettledLabel = new JLabel();
        this.rentedLabel = new JLabel();
        this.returnedUnsettledLabel = new JLabel();
        this.articleLabel = new JLabel();
        this.availableLabel = new JLabel();
        this.rentedDayLabel = new JLabel();
        this.spacerLabel = new JLabel();
        this.bookingsLabel = new JLabel();
        this.filterPanel.setBorder(BorderFactory.createTitledBorder("Filter"));
        this.searchLabel.setText("Suchbegriff:");
        // Item positions give the filter index: 0 shows all articles, 1 only rented ones, 2 only
        // present ones. The localized items added later keep this order, and the index is what
        // both builders receive and what gui.res.combo stores.
        this.filterCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Alle Artikel anzeigen", "Nur ausgeliehene Artikel anzeigen", "Nur vorhandene Artikel anzeigen"}));
        GroupLayout gl_filterPanel = new GroupLayout(this.filterPanel);
        this.filterPanel.setLayout(gl_filterPanel);
        // The search label and field share one row above the combo; the trailing container gap
        // takes any extra width.
        gl_filterPanel.setHorizontalGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_filterPanel.createSequentialGroup().addContainerGap().addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(gl_filterPanel.createSequentialGroup().addComponent(this.searchLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.searchField)).addComponent(this.filterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        gl_filterPanel.setVerticalGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_filterPanel.createSequentialGroup().addContainerGap().addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.searchLabel).addComponent(this.searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.timeAxisPanel.setBorder(BorderFactory.createTitledBorder("Zeitachse"));
        this.btnMinusYear.setText("- Jahr");
        // Each navigation button gets its own listener object holding this panel.
        this.btnMinusYear.addActionListener(new MinusYearListener(this));
        this.btnMinusDay.setText("- Tag");
        this.btnMinusDay.addActionListener(new MinusDayListener(this));
        this.btnMinusMonth.setText("- Monat");
        this.btnMinusMonth.addActionListener(new MinusMonthListener(this));
        this.btnToday.setText("Heute");
        this.btnToday.addActionListener(new TodayListener(this));
        this.btnRefresh.setText("Aktualisieren");
        this.btnRefresh.addActionListener(new RefreshListener(this));
        this.btnPlusDay.setText("+ Tag");
        this.btnPlusDay.addActionListener(new PlusDayListener(this));
        this.btnPlusYear.setText("+ Jahr ");
        // Puts the text left of any icon.
        this.btnPlusYear.setHorizontalTextPosition(SwingConstants.LEFT);
        this.btnPlusYear.addActionListener(new PlusYearListener(this));
        // The week buttons keep these literal labels; the localized block further down sets texts
        // for the day, month and year buttons only.
        this.btnMinusWeek.setText("- 7");
        this.btnMinusWeek.addActionListener(new MinusWeekListener(this));
        this.btnPlusWeek.setText("+ 7");
        this.btnPlusWeek.addActionListener(new PlusWeekListener(this));
        this.btnPlusMonth.setText("+ Monat ");
        this.btnPlusMonth.setHorizontalTextPosition(SwingConstants.LEFT);
        this.btnPlusMonth.addActionListener(new PlusMonthListener(this));
        GroupLayout gl_timeAxisPanel = new GroupLayout(this.timeAxisPanel);
        this.timeAxisPanel.setLayout(gl_timeAxisPanel);
        // The buttons form four column groups: the minus buttons two per row, refresh over today,
        // plus day over plus week, and plus year over plus month, with fixed widths of 77 and 83
        // pixels for some of them.
        gl_timeAxisPanel.setHorizontalGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_timeAxisPanel.createSequentialGroup().addContainerGap().addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(gl_timeAxisPanel.createSequentialGroup().addComponent(this.btnMinusYear, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnMinusDay, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)).addGroup(gl_timeAxisPanel.createSequentialGroup().addComponent(this.btnMinusMonth).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnMinusWeek, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btnRefresh).addComponent(this.btnToday, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.btnPlusDay, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE).addComponent(this.btnPlusWeek, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_timeAxisPanel.createSequentialGroup().addComponent(this.btnPlusYear, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.btnPlusMonth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        gl_timeAxisPanel.setVerticalGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, gl_timeAxisPanel.createSequentialGroup().addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_timeAxisPanel.createSequentialGroup().addContainerGap().addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnMinusDay).addComponent(this.btnMinusYear))).addGroup(gl_timeAxisPanel.createSequentialGroup().addGap(13, 13, 13).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnPlusDay).addComponent(this.btnPlusYear).addComponent(this.btnRefresh)))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.btnPlusWeek, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.btnPlusMonth)).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(gl_timeAxisPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnMinusWeek, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.btnToday, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(this.btnMinusMonth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The icon must be on the classpath at this path; if it isn't, getResource returns null
        // and the ImageIcon constructor fails.
        this.btnSettings.setIcon(new ImageIcon(getClass().getResource("/16_16/einst16.png")));
        this.btnSettings.setText("Einstellungen");
        this.btnSettings.addActionListener(new SettingsListener(this));
        this.scalePanel.setBorder(BorderFactory.createTitledBorder("Scale"));
        // Grouping makes the two radios exclusive, so selecting severalDaysRadio deselects
        // oneDayRadio; one day stays the default unless the saved setting selects the other.
        this.scaleGroup.add(this.oneDayRadio);
        this.oneDayRadio.setSelected(true);
        this.oneDayRadio.setText("1 Tag");
        this.scaleGroup.add(this.severalDaysRadio);
        this.severalDaysRadio.setText("Mehrere Tage");
        this.severalDaysRadio.addActionListener(new NoOpListener(this));
        GroupLayout gl_scalePanel = new GroupLayout(this.scalePanel);
        this.scalePanel.setLayout(gl_scalePanel);
        gl_scalePanel.setHorizontalGroup(gl_scalePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_scalePanel.createSequentialGroup().addContainerGap().addGroup(gl_scalePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.oneDayRadio).addComponent(this.severalDaysRadio)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        gl_scalePanel.setVerticalGroup(gl_scalePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_scalePanel.createSequentialGroup().addContainerGap().addComponent(this.oneDayRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.severalDaysRadio).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.btnBarcode.setText("Strichcode");
        this.btnBarcode.addActionListener(new BarcodeSearchListener(this));
        GroupLayout gl_topPanel = new GroupLayout(this.topPanel);
        this.topPanel.setLayout(gl_topPanel);
        // Filter, scale and time-axis panels sit on the left, and the flexible gap pushes the
        // barcode and settings buttons to the right edge.
        gl_topPanel.setHorizontalGroup(gl_topPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, gl_topPanel.createSequentialGroup().addContainerGap().addComponent(this.filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scalePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.timeAxisPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.btnBarcode).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnSettings).addContainerGap()));
        // The fixed 39-pixel gap at the bottom keeps the control panels clear of the chart within
        // the 113 pixels the main layout gives topPanel.
        gl_topPanel.setVerticalGroup(gl_topPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, gl_topPanel.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(gl_topPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(gl_topPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnSettings).addComponent(this.btnBarcode)).addComponent(this.scalePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.timeAxisPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addGap(39, 39, 39)));
        GroupLayout gl_chartPanel = new GroupLayout(this.chartPanel);
        this.chartPanel.setLayout(gl_chartPanel);
        // Placeholder size only. ChartTableSetup.showTable puts the real table into this panel on
        // every rebuild.
        gl_chartPanel.setHorizontalGroup(gl_chartPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 1772, Short.MAX_VALUE));
        gl_chartPanel.setVerticalGroup(gl_chartPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 243, Short.MAX_VALUE));
        this.legendPanel.setBorder(BorderFactory.createTitledBorder("Legende"));
        // Legend colors pair up: availableLabel and returnedSettledLabel share the same green,
        // rentedDayLabel and returnedUnsettledLabel share the same red, and reserved is yellow.
        this.reservedLabel.setBackground(new Color(255, 255, 0));
        this.reservedLabel.setText(" Reserviert ");
        // The legend labels never show a hand or text cursor.
        this.reservedLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // A JLabel paints its background color only when opaque, so each colored legend label
        // needs this.
        this.reservedLabel.setOpaque(true);
        this.returnedSettledLabel.setBackground(new Color(153, 255, 153));
        this.returnedSettledLabel.setText(" Zur\u00fcckerhalten und abgerechnet ");
        this.returnedSettledLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.returnedSettledLabel.setOpaque(true);
        this.rentedLabel.setBackground(new Color(204, 204, 255));
        this.rentedLabel.setText(" Ausgeliehen ");
        this.rentedLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.rentedLabel.setOpaque(true);
        this.returnedUnsettledLabel.setBackground(new Color(255, 153, 153));
        this.returnedUnsettledLabel.setText(" Zur\u00fcckerhalten und nicht abgerechnet ");
        this.returnedUnsettledLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.returnedUnsettledLabel.setOpaque(true);
        this.articleLabel.setText("Artikel:");
        this.availableLabel.setBackground(new Color(153, 255, 153));
        this.availableLabel.setText(" Vorhanden ");
        this.availableLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.availableLabel.setOpaque(true);
        this.rentedDayLabel.setBackground(new Color(255, 153, 153));
        this.rentedDayLabel.setText(" Ausgeliehen ");
        this.rentedDayLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.rentedDayLabel.setOpaque(true);
        // The blank text only reserves horizontal room between the article entries and the booking
        // entries of the legend.
        this.spacerLabel.setText("                                 ");
        this.bookingsLabel.setText("Buchungen:");
        GroupLayout gl_legendPanel = new GroupLayout(this.legendPanel);
        this.legendPanel.setLayout(gl_legendPanel);
        // One row: article caption and its two states, the spacer, then the booking caption and
        // its four states, separated by 18-pixel gaps.
        gl_legendPanel.setHorizontalGroup(gl_legendPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_legendPanel.createSequentialGroup().addContainerGap().addComponent(this.articleLabel).addGap(18, 18, 18).addComponent(this.rentedDayLabel).addGap(18, 18, 18).addComponent(this.availableLabel).addGap(18, 18, 18).addComponent(this.spacerLabel).addGap(18, 18, 18).addComponent(this.bookingsLabel).addGap(18, 18, 18).addComponent(this.reservedLabel).addGap(18, 18, 18).addComponent(this.rentedLabel).addGap(18, 18, 18).addComponent(this.returnedUnsettledLabel).addGap(18, 18, 18).addComponent(this.returnedSettledLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Both groups of labels are baseline-aligned within the same vertical band, so the legend
        // stays one line high.
        gl_legendPanel.setVerticalGroup(gl_legendPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_legendPanel.createSequentialGroup().addContainerGap().addGroup(gl_legendPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_legendPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.reservedLabel).addComponent(this.rentedLabel).addComponent(this.returnedUnsettledLabel).addComponent(this.returnedSettledLabel)).addGroup(gl_legendPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.rentedDayLabel).addComponent(this.availableLabel).addComponent(this.spacerLabel).addComponent(this.bookingsLabel)).addComponent(this.articleLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        GroupLayout groupLayout = new GroupLayout(this);
        setLayout(groupLayout);
        // topPanel spans the full width; chart and legend share the same side margins and stretch
        // horizontally.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.topPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.legendPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // Only chartPanel grows vertically: topPanel is held at 113 pixels and the legend at its
        // preferred height.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup().addComponent(this.topPanel, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.legendPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The builders keep this controller and are reused for every rebuild, so they are created
        // once here.
        this.controller = controller;
        this.dayLoader = new TableSetupBuilder(this.controller);
        this.rangeHeader = new RangeHeaderBuilder(this.controller);
        // Written into the static field, so constructing another panel overwrites it for all of
        // them.
        title = this.controller.s("graphische_darstellung");
        String reserved = this.controller.s("reserviert");
        String rented = this.controller.s("ausgeliehen");
        String returnedUnsettled = this.controller.s("zurueckerhalten_und_nicht_abgerechnet");
        String returnedSettled = this.controller.s("zurueckerhalten_und_abgerechnet");
        ((TitledBorder) this.legendPanel.getBorder()).setTitle(this.controller.s("legende"));
        this.articleLabel.setText(this.controller.s("artikel_pl") + ":");
        this.rentedDayLabel.setText(" " + this.controller.s("ausgeliehen") + " ");
        this.availableLabel.setText(" " + this.controller.s("vorhanden") + " ");
        this.bookingsLabel.setText(this.controller.s("reservierungen") + ":");
        this.reservedLabel.setText(" " + reserved + " ");
        this.rentedLabel.setText(" " + rented + " ");
        this.returnedUnsettledLabel.setText(" " + returnedUnsettled + " ");
        this.returnedSettledLabel.setText(" " + returnedSettled + " ");
        ((TitledBorder) this.filterPanel.getBorder()).setTitle(this.controller.s("filterbegriff"));
        this.searchLabel.setText(" " + this.controller.s("filterbegriff") + " ");
        // Clearing and re-adding keeps the same three positions, so a stored index still selects
        // the same filter.
        this.filterCombo.removeAllItems();
        this.filterCombo.addItem(this.controller.s("alle_artikel_anzeigen"));
        this.filterCombo.addItem(this.controller.s("nur_ausgeliehene_artikel_anzeigen"));
        this.filterCombo.addItem(this.controller.s("nur_vorhandene_artikel_anzeigen"));
        // A null setting leaves the combo on its first item, which shows all articles.
        String filterIndexSetting = this.controller.getDBEinstellung("gui.res.combo");
        if (filterIndexSetting != null) {
            int indexValue = TmUtils.pars(filterIndexSetting, 0);
            this.filterCombo.setSelectedIndex(indexValue);
        }
        ((TitledBorder) this.scalePanel.getBorder()).setTitle(this.controller.s("skalierung"));
        this.oneDayRadio.setText(this.controller.s("1_tag"));
        this.severalDaysRadio.setText(this.controller.s("mehrere_tage"));
        // Only the value 1 selects the range view; 0 or any other number keeps the one-day
        // default. feldeGeaendert writes exactly 0 or 1 under this key.
        int scaleMode = this.controller.getDBEinstellungInt("gui.res.radio");
        if (scaleMode == 1) {
            this.severalDaysRadio.setSelected(true);
        }
        ((TitledBorder) this.timeAxisPanel.getBorder()).setTitle(this.controller.s("zeitachse"));
        this.btnMinusYear.setText("- " + this.controller.s("jahr"));
        this.btnMinusMonth.setText("- " + this.controller.s("monat"));
        this.btnMinusDay.setText("- " + this.controller.s("tag"));
        this.btnToday.setText(this.controller.s("heute"));
        this.btnRefresh.setText(this.controller.s("aktualisieren"));
        this.btnPlusYear.setText("+ " + this.controller.s("jahr"));
        this.btnPlusMonth.setText("+ " + this.controller.s("monat"));
        this.btnPlusDay.setText("+ " + this.controller.s("tag"));
        this.btnBarcode.setText(this.controller.s("strichcode"));
        this.btnBarcode.setToolTipText(this.controller.s("strichcode_eingeben"));
        this.btnSettings.setText(this.controller.s("einstellungen"));
        // date drives the day view and startDate the range view; the range starts seven days back,
        // so opening the panel on the 15th starts it on the 8th.
        this.date = TmDatum.getCurDatum();
        this.startDate = TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, -7);
        // The first build runs while initialized is still false and before any change listener
        // exists.
        updateView();
        // Field number 0 on all four widgets means any edit of the search text, filter or scale
        // rebuilds the chart through updateView.
        TmListeners.initListener(this, this.searchField, 0);
        TmListeners.initListener(this, this.filterCombo, 0);
        TmListeners.initListener(this, this.oneDayRadio, 0);
        TmListeners.initListener(this, this.severalDaysRadio, 0);
        // The combo and both radios are registered a second time under their own numbers, so
        // feldeGeaendert can tell which choice to store in addition to rebuilding.
        TmListeners.initListener(this, this.filterCombo, 51);
        TmListeners.initListener(this, this.oneDayRadio, 52);
        TmListeners.initListener(this, this.severalDaysRadio, 53);
        // Set last, so isFormInitialisiert reports false for the whole constructor.
        this.initialized = true;
    }
    Controller controller;
    /**
     * First day of the range view; every navigation handler moves it together with date.
     */
    Date startDate;
    /**
     * The single day the day view shows.
     */
    Date date;
    /**
     * Reused by every day-view rebuild to fill the two header rows.
     */
    private TableSetupBuilder dayLoader;
    /**
     * Reused by every range-view rebuild to fill the four header rows.
     */
    private RangeHeaderBuilder rangeHeader;
    private boolean initialized = false;
    private ButtonGroup scaleGroup;
    private JButton btnMinusYear;
    private JButton btnMinusWeek;
    private JButton btnPlusWeek;
    private JButton btnBarcode;
    private JButton btnMinusMonth;
    private JButton btnMinusDay;
    private JButton btnPlusYear;
    private JButton btnPlusMonth;
    private JButton btnPlusDay;
    private JButton btnToday;
    private JButton btnSettings;
    private JButton btnRefresh;
    private JComboBox filterCombo;
    private JLabel reservedLabel;
    private JLabel bookingsLabel;
    private JLabel returnedSettledLabel;
    private JLabel rentedLabel;
    private JLabel articleLabel;
    private JLabel returnedUnsettledLabel;
    private JLabel rentedDayLabel;
    private JLabel searchLabel;
    private JLabel availableLabel;
    private JLabel spacerLabel;
    private JPanel topPanel;
    private JPanel chartPanel;
    private JPanel legendPanel;
    private JPanel filterPanel;
    private JPanel timeAxisPanel;
    private JPanel scalePanel;
    private JRadioButton oneDayRadio;
    private JRadioButton severalDaysRadio;
    private JTextField searchField;
    final int tooltipDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();

    /**
     * Chooses the view from the scale radio, adapts the legend to it and rebuilds the chart;
     * called by the constructor, by feldeGeaendert for field 0 and by every navigation handler.
     */
    public final void updateView() {
        if (this.oneDayRadio.isSelected()) {
            // Both branches set the same yellow, so switching views changes only this label's
            // text.
            this.reservedLabel.setBackground(new Color(255, 255, 0));
            this.reservedLabel.setText(" " + this.controller.s("reserviert") + " ");
            this.rentedLabel.setVisible(true);
            this.returnedUnsettledLabel.setVisible(true);
            this.returnedSettledLabel.setVisible(true);
            buildDayView();
        } else {
            this.reservedLabel.setBackground(new Color(255, 255, 0));
            this.reservedLabel.setText(" " + this.controller.s("anzahl_der_buchungen_am_tag") + " ");
            // The range view shows booking counts per day, so the three other booking-state
            // entries are hidden and shown again when one day is selected.
            this.rentedLabel.setVisible(false);
            this.returnedUnsettledLabel.setVisible(false);
            this.returnedSettledLabel.setVisible(false);
            buildRangeView();
        }
    }

    /**
     * Builds the day chart: header rows 0 and 1 come from dayLoader, the article rows from the
     * CalendarBuilder, all written into the same rows and ranges lists before they are copied into
     * a fresh table.
     */
    private void buildDayView() {
        // The wait cursor is reset by attachClickListener at the end of this build.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List<CellRange> ranges = new ArrayList<>();
        List<List<Object>> rows = new ArrayList<>();
        CalendarBuilder bookings = new CalendarBuilder(this.controller, ranges, rows);
        bookings.loadBookings(this.date, 1);
        // The same trailing 3 goes to every header fill here and in the range view, matching the
        // three leading columns that are labeled and merged below.
        this.dayLoader.fillDayHeader(ranges, rows, 0, this.date, 3);
        // rows.get(0) needs the header fill to have created row 0 with at least three cells; these
        // labels overwrite its first three.
        rows.get(0).set(0, this.controller.s("artikelnummer"));
        rows.get(0).set(1, this.controller.s("artikel"));
        rows.get(0).set(2, this.controller.s("status"));
        this.dayLoader.fillHourRows(ranges, rows, 1, this.date, 3);
        // Runs after both header rows exist and gets the current filter index and search text, so
        // every rebuild applies the filter controls as they stand.
        bookings.fillCalendarRows(this.date, this.filterCombo.getSelectedIndex(), this.searchField.getText());
        // The second argument, 2, equals the number of header rows in this view; the range view
        // uses 4 for its four header rows.
        ranges.add(new CellRange(0, 2, 0, 1));
        ranges.add(new CellRange(0, 2, 1, 1));
        ranges.add(new CellRange(0, 2, 2, 1));
        // Row 0 sets the width of the array, so every row must have at least as many cells as the
        // header row.
        Object[][] data = toObjectArray(rows);
        // The names stay null because the table header is removed right after.
        String[] header = new String[rows.get(0).size()];
        TableModelBuilder builder = new TableModelBuilder(data, header);
        ReservationTableModel model = builder.getCellModel();
        this.table = new ReservationTable(builder);
        // With no JTable header, data rows 0 and 1 serve as the visible header.
        this.table.setTableHeader(null);
        TmTabelle.setStyle(this.table);
        // Only the day view adds this listener; both views get RowClickListener from
        // attachClickListener.
        this.table.addMouseListener(new TableMouseListener(this));
        this.table.setDefaultRenderer(Object.class, new DefaultCellRenderer());
        // Merging runs on the model after the table exists and before any status is set.
        for (CellRange range : ranges) {
            model.combine(range.getRows(), range.getColumns());
        }
        // Each BookingCell passes its status for exactly its own row and column, so cells without
        // one keep the renderer's default look.
        for (int row = 0; row < rows.size(); row++) {
            for (int col = 0; col < rows.get(row).size(); col++) {
                Object value = rows.get(row).get(col);
                if (value instanceof BookingCell) {
                    BookingCell cell = (BookingCell) value;
                    model.setStatus(cell.getStatus(), new int[]{row}, new int[]{col});
                }
            }
        }
        ChartTableSetup.showTable(this.controller, this.chartPanel, this.table);
        // rows is handed on so clicks resolve against the same cell objects the table was built
        // from.
        attachClickListener(rows);
    }

    /**
     * Builds the range chart the same way as buildDayView, but from startDate over rangeDays days
     * with four header rows, RangeCellRenderer and no TableMouseListener.
     */
    private void buildRangeView() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // A value of 0 counts as unset and becomes 22 days from startDate; a value of 14 shows 14
        // days.
        int rangeDays = this.controller.getEinstellungInt("tab.res.anz");
        if (rangeDays == 0) {
            rangeDays = 22;
        }
        List<CellRange> ranges = new ArrayList<>();
        List<List<Object>> rows = new ArrayList<>();
        ReservationGridBuilder reservations = new ReservationGridBuilder(this.controller, ranges, rows);
        reservations.loadReservations(this.startDate, rangeDays);
        // Header rows 0 to 3 all use the same startDate and rangeDays as fillArtikelRows below, so
        // header and article rows line up day for day.
        this.rangeHeader.fillRangeHeader(ranges, rows, 0, this.startDate, rangeDays, 3);
        rows.get(0).set(0, this.controller.s("artikelnummer"));
        rows.get(0).set(1, this.controller.s("artikel"));
        rows.get(0).set(2, this.controller.s("status"));

        this.rangeHeader.fillSecondRangeRow(ranges, rows, 1, this.startDate, rangeDays, 3);
        this.rangeHeader.fillThirdRangeRow(ranges, rows, 2, this.startDate, rangeDays, 3);
        this.rangeHeader.fillFourthRangeRow(ranges, rows, 3, this.startDate, rangeDays, 3);

        reservations.fillArtikelRows(this.startDate, rangeDays, this.filterCombo.getSelectedIndex(), this.searchField.getText());
        // The 4 matches the four header rows filled above, where the day view uses 2.
        ranges.add(new CellRange(0, 4, 0, 1));
        ranges.add(new CellRange(0, 4, 1, 1));
        ranges.add(new CellRange(0, 4, 2, 1));
        Object[][] data = toObjectArray(rows);
        String[] header = new String[rows.get(0).size()];
        TableModelBuilder builder = new TableModelBuilder(data, header);
        ReservationTableModel model = builder.getCellModel();
        this.table = new ReservationTable(builder);
        this.table.setTableHeader(null);
        TmTabelle.setStyle(this.table);
        // The only renderer difference from the day view, which uses DefaultCellRenderer.
        this.table.setDefaultRenderer(Object.class, new RangeCellRenderer());
        for (CellRange range : ranges) {
            model.combine(range.getRows(), range.getColumns());
        }
        for (int row = 0; row < rows.size(); row++) {
            for (int col = 0; col < rows.get(row).size(); col++) {
                Object value = rows.get(row).get(col);
                if (value instanceof BookingCell) {
                    BookingCell cell = (BookingCell) value;
                    model.setStatus(cell.getStatus(), new int[]{row}, new int[]{col});
                }
            }
        }
        ChartTableSetup.showTable(this.controller, this.chartPanel, this.table);
        attachClickListener(rows);
    }

    /**
     * Shared tail of both builds. It must run after this.table has been replaced, since it
     * attaches the RowClickListener to whatever table the field holds and then ends the wait
     * cursor set at the start of the build.
     */
    private void attachClickListener(List<List<Object>> displayRows) {
        this.table.addMouseListener(new RowClickListener(this, displayRows));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Copies the row lists into a rectangular array sized by row 0: with 5 rows and a header of 30
     * cells it gives a 5 by 30 array. A shorter row throws IndexOutOfBoundsException, cells beyond
     * width 30 are dropped, and an empty list fails at rows.get(0).
     */
    private static Object[][] toObjectArray(List<List<Object>> rows) {
        List<Object> first = rows.get(0);
        Object[][] data = new Object[rows.size()][first.size()];
        for (int row = 0; row < rows.size(); row++) {
            for (int col = 0; col < first.size(); col++) {
                List<Object> rowData = rows.get(row);
                data[row][col] = rowData.get(col);
            }
        }
        return data;
    }

    @Override
    public final boolean isFormInitialisiert() {
        return this.initialized;
    }

    @Override
    public final void feldeGeaendert(int field) {
        if (field == 0) {
            updateView();
        } else if (field == 51) {
            this.controller.setDBEinstellung("gui.res.combo", this.filterCombo.getSelectedIndex());
        } else if (field == 52) {
            this.controller.setDBEinstellung("gui.res.radio", 0);
        } else if (field == 53) {
            this.controller.setDBEinstellung("gui.res.radio", 1);
        }
    }

    // Handlers invoked by the listener classes of this panel.
    static void minusYear(ReservationChartPanel panel, ActionEvent event) {
        // The wait cursor is set back to default after the rebuild. No try/finally is used, so
        // an exception leaves the wait cursor showing.
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The other handlers step both dates the same way.
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.YEAR, -1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.YEAR, -1);
        // updateView checks the radio again, so the step applies to whichever view is selected.
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    static void minusDay(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.DATE, -1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.DATE, -1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    static void minusMonth(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.MONTH, -1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.MONTH, -1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Resets both dates from the current date: date becomes today and startDate the day before, so
     * on the 15th the range starts on the 14th.
     */
    static void today(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getCurDatum();
        panel.startDate = TmDatum.getDatum_Plus(TmDatum.getCurDatum(), Calendar.DATE, -1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Rebuilds with the current dates, filter and search text and leaves both dates as they are;
     * unlike the other handlers it sets no cursor itself and relies on the build methods for that.
     */
    static void refresh(ReservationChartPanel panel, ActionEvent event) {
        panel.updateView();
    }

    static void plusDay(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.DATE, 1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.DATE, 1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    static void plusYear(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.YEAR, 1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.YEAR, 1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * A seven-day step on both dates, the same offset the constructor uses to place startDate
     * initially.
     */
    static void minusWeek(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.DATE, -7);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.DATE, -7);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    static void plusWeek(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.DATE, 7);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.DATE, 7);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Steps both dates by one calendar month rather than a fixed count of days.
     */
    static void plusMonth(ReservationChartPanel panel, ActionEvent event) {
        panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        panel.date = TmDatum.getDatum_Plus(panel.date, Calendar.MONTH, 1);
        panel.startDate = TmDatum.getDatum_Plus(panel.startDate, Calendar.MONTH, 1);
        panel.updateView();
        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    static void openSettings(ReservationChartPanel panel, ActionEvent event) {
        // The dialog gets this panel as well as the controller.
        SettingsDialog dialog = new SettingsDialog(panel.controller, panel);
        dialog.setVisible(true);
    }

    static void openBarcodeDialog(ReservationChartPanel panel, ActionEvent event) {
        // The listener passed to the barcode dialog is built around this panel.
        DialogStrichcode strichcode = new DialogStrichcode(panel.controller, new ObjectSearchListener(panel));
        strichcode.setVisible(true);
    }

    static void openBookingDialog(ReservationChartPanel panel, DataboxZeile zeile) {
        RentalDialog dialog = new RentalDialog(panel.controller, new BookingDialogListener(panel), zeile, true);
        dialog.setVisible(true);
    }

    /**
     * Returns a cell only when exactly one row and one column are selected and that cell holds a
     * BookingCell; any other selection, including none, gives null.
     */
    static BookingCell getSelectedBookingCell(ReservationChartPanel panel, List<List<Object>> rows) {
        int[] selectedRows = panel.table.getSelectedRows();
        if (selectedRows.length == 1) {
            int[] selectedColumns = panel.table.getSelectedColumns();
            if (selectedColumns.length == 1) {
                // Table indices map straight into rows because the table data was copied from rows
                // in the same order; selecting row 5, column 10 reads rows.get(5).get(10).
                Object value = rows.get(selectedRows[0]).get(selectedColumns[0]);
                if (value instanceof BookingCell) {
                    return (BookingCell) value;
                }
            }
        }
        return null;
    }

    /**
     * Compares as strings: column 0 against the booking id and column 1 against articleId, each
     * turned into text. It returns true at the first match, and false for an empty table.
     */
    static boolean containsEntry(ReservationChartPanel panel, DataboxZeile booking, int articleId) {
        for (DataboxZeile entry : panel.controller.getData().getTabelle(1210, 0).getZeilen()) {
            if (entry.get(0).equals("" + booking.getId())
                    && entry.get(1).equals("" + articleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the line into table 1211 and then refreshes the lendings of the main window, list and
     * chart, so the saved booking shows at once.
     */
    static void addBooking(ReservationChartPanel panel, Object value) {
        // value must be a DataboxZeile; any other type throws ClassCastException before anything
        // is stored.
        DataboxZeile zeile = (DataboxZeile) value;
        panel.controller.getData().add(1211, zeile);
        // The controller's GUI must be a RentalFrame for this cast to succeed.
        RentalFrame gui = (RentalFrame) panel.controller.getGui();
        gui.refreshLendings();
    }
}
