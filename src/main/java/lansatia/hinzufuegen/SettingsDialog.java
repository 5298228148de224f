/*
 * Builds a modal dialog for editing six integer settings stored under keys beginning with
 * tab.res., grouped into a time-axis panel, a width panel and a height panel. The constructor lays
 * out the components, replaces every text through the controller, fills each field from its stored
 * setting and only then registers change listeners and marks the form as initialised. Any reported
 * change enables the apply button; ApplyButtonListener then reads the package-private fields,
 * saves the values through the controller, refreshes the chart panel and disables the button
 * again.
 */
package lansatia.hinzufuegen;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmUtils;

/**
 * Dialog für die Einstellungen der Benutzeroberfläche
 *
 * Diese Klasse stellt einen Dialog dar, in dem die Einstellungen durch den Benutzer bearbeitet werden können, z. B. Spaltenbreiten etc..
 */
public final class SettingsDialog extends JDialog implements TmListenersInterface {
    /**
     * Package-private so ApplyButtonListener can save through it; it is assigned only after
     * initComponents has created that listener.
     */
    Controller controller;
    /**
     * Stays false while the constructor fills the fields and turns true as its last step;
     * isFormInitialisiert returns it for the TmListenersInterface contract.
     */
    private boolean formInitialised = false;
    /**
     * The panel whose updateView ApplyButtonListener calls after a successful save.
     */
    ReservationChartPanel chartPanel;
    private JButton closeButton;
    /**
     * Package-private so ApplyButtonListener can disable it after saving; feldeGeaendert enables
     * it again.
     */
    JButton applyButton;
    private JLabel column1Label;
    private JLabel column2Label;
    private JLabel otherColumnsLabel;
    private JLabel rowHeightLabel;
    private JLabel daysLabel;
    private JLabel column3Label;
    private JPanel widthPanel;
    private JPanel heightPanel;
    private JPanel axisPanel;
    /**
     * The six fields are package-private because ApplyButtonListener parses them with
     * Integer.parseInt; all six are parsed before any is stored, so one bad entry such as "12px"
     * or an empty field saves nothing and shows the controller's error instead.
     */
    JTextField column1Field;
    JTextField column2Field;
    JTextField restColumnsField;
    JTextField rowHeightField;
    JTextField daysField;
    JTextField column3Field;
    
    /**
     * Konstruktor für die Klasse SettingsDialog
     * @param controller    Instanz der Controller-Klasse
     * @param chartPanel      Referenz auf das ReservationChartPanel, dessen Einstellungen dieser Dialog bearbeiten soll
     */
    public SettingsDialog(Controller controller, ReservationChartPanel chartPanel){
        super(controller.getGui(), true);
        // The components must exist before the texts and values below are set, and the pack()
        // inside gives the size used for centring.
        initComponents();
        this.controller = controller;
        this.chartPanel = chartPanel;
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape hides the dialog whichever field has the
        // focus.
        EscapeKeyListener dialogEscapeListener = new EscapeKeyListener(this);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        this.getRootPane().registerKeyboardAction( dialogEscapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
        
        Toolkit kit=Toolkit.getDefaultToolkit();
        Dimension screenSize=kit.getScreenSize();
        // Centres the packed dialog; e.g. a 1280x1024 screen and a 400x300 dialog give the origin
        // (440, 362).
        this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);

        // Every visible text is replaced by a controller lookup; the TitledBorder casts hold
        // because initComponents gave all three panels titled borders, and the dialog is not
        // packed again for the new texts.
        this.setTitle(this.controller.s("einstellungen"));
        ((TitledBorder) this.axisPanel.getBorder()).setTitle(this.controller.s("zeitachse"));
        this.daysLabel.setText(this.controller.s("anzahl_der_tage") + ":");
        ((TitledBorder) this.widthPanel.getBorder()).setTitle(this.controller.s("breite"));
        this.column1Label.setText(this.controller.s("spalte_1") + ":");
        this.column2Label.setText(this.controller.s("spalte_2") + ":");
        this.column3Label.setText(this.controller.s("spalte_3") + ":");
        this.otherColumnsLabel.setText(this.controller.s("andere_spalten") + ":");
        ((TitledBorder) this.heightPanel.getBorder()).setTitle(this.controller.s("hoehe"));
        this.rowHeightLabel.setText(this.controller.s("zeilenhoehe") + ":");
        this.closeButton.setText(this.controller.s("schliessen"));
        this.applyButton.setText(this.controller.s("anwenden"));
        
        // Each setting is read through TmUtils.pars with its own second argument: 22 days, widths
        // of 120, 300 and 120, 10 for the other columns and a row height of 22.
        int anzDays = TmUtils.pars(controller.getEinstellung("tab.res.anz"), 22);
        int col1 = TmUtils.pars(controller.getEinstellung("tab.res.col1"), 120);
        int col2 = TmUtils.pars(controller.getEinstellung("tab.res.col2"), 300);
        int col3 = TmUtils.pars(controller.getEinstellung("tab.res.col3"), 120);
        int colOther = TmUtils.pars(controller.getEinstellung("tab.res.colrest"), 10);
        int rowHeight = TmUtils.pars(controller.getEinstellung("tab.res.colhoch"), 22);
        // Concatenating with an empty string turns e.g. 22 into "22", the form that
        // ApplyButtonListener parses back.
        this.daysField.setText(anzDays + "");
        this.column1Field.setText(col1 + "");
        this.column2Field.setText(col2 + "");
        this.column3Field.setText(col3 + "");
        this.restColumnsField.setText(colOther + "");
        this.rowHeightField.setText(rowHeight + "");
        // The change listeners are attached only after the fields hold their stored values, so the
        // prefilling happens before any listener exists; every field passes index 0, and
        // feldeGeaendert does not look at the index.
        TmListeners.initListener(this, this.column1Field, 0);
        TmListeners.initListener(this, this.column2Field, 0);
        TmListeners.initListener(this, this.column3Field, 0);
        TmListeners.initListener(this, this.restColumnsField, 0);
        TmListeners.initListener(this, this.rowHeightField, 0);
        TmListeners.initListener(this, this.daysField, 0);
        // Set last, so isFormInitialisiert returns false throughout all the set-up above.
        this.formInitialised = true;
    }

    /**
     * Erzeugt die Komponenten des Dialogs und ordnet sie an
     */
    private void initComponents() {
        // Every component is created before any layout refers to it.
        widthPanel = new JPanel();
        column1Label = new JLabel();
        column2Label = new JLabel();
        otherColumnsLabel = new JLabel();
        column1Field = new JTextField();
        column2Field = new JTextField();
        restColumnsField = new JTextField();
        column3Field = new JTextField();
        column3Label = new JLabel();
        closeButton = new JButton();
        applyButton = new JButton();
        axisPanel = new JPanel();
        daysLabel = new JLabel();
        daysField = new JTextField();
        heightPanel = new JPanel();
        rowHeightLabel = new JLabel();
        rowHeightField = new JTextField();

        // Closing through the window frame disposes the dialog, whereas the close button and
        // Escape only hide it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        widthPanel.setBorder(BorderFactory.createTitledBorder("Breiten"));
        column1Label.setText("Spalte 1:");
        column2Label.setText("Spalte 2:");
        otherColumnsLabel.setText("Andere Spalten:");
        // Placeholder texts; the constructor overwrites all six fields with the stored values.
        column1Field.setText("jTextField1");
        column2Field.setText("jTextField2");
        restColumnsField.setText("jTextField3");
        column3Field.setText("jTextField6");
        column3Label.setText("Spalte 3:");

        GroupLayout widthPanelLayout = new GroupLayout(widthPanel);
        widthPanel.setLayout(widthPanelLayout);
        // The labels are right-aligned so their colons line up; the field group is not resizable,
        // so all four fields take the width of column2Field, preferred 45, while the others,
        // preferring 1, stretch to it.
        widthPanelLayout.setHorizontalGroup(
            widthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(widthPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(column2Label, GroupLayout.Alignment.TRAILING)
                    .addComponent(column1Label, GroupLayout.Alignment.TRAILING)
                    .addComponent(column3Label, GroupLayout.Alignment.TRAILING)
                    .addComponent(otherColumnsLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(restColumnsField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                    .addComponent(column3Field, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                    .addComponent(column2Field, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                    .addComponent(column1Field, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row aligns a label with its field on the text baseline, and the fields keep their
        // preferred height.
        widthPanelLayout.setVerticalGroup(
            widthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(widthPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(column1Label)
                    .addComponent(column1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(column2Label)
                    .addComponent(column2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(column3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(column3Label))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(widthPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(restColumnsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(otherColumnsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        closeButton.setText("Schließen");
        // Only hides the dialog; text typed but not applied stays in the fields of this instance.
        closeButton.addActionListener(new CloseButtonListener(this));

        applyButton.setText("Anwenden");
        // Starts disabled, so nothing can be applied until a field reports a change through
        // feldeGeaendert.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyButtonListener(this));

        axisPanel.setBorder(BorderFactory.createTitledBorder("Zeitachse"));
        daysLabel.setText("Anzahl der Tage:");
        daysField.setText("jTextField5");

        GroupLayout axisPanelLayout = new GroupLayout(axisPanel);
        axisPanel.setLayout(axisPanelLayout);
        // The days field has a fixed width of 39.
        axisPanelLayout.setHorizontalGroup(
            axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(daysLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(daysField, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        axisPanelLayout.setVerticalGroup(
            axisPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(axisPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(axisPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daysLabel)
                    .addComponent(daysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        heightPanel.setBorder(BorderFactory.createTitledBorder("Höhen"));
        rowHeightLabel.setText("Zeilenhöhe:");
        rowHeightField.setText("jTextField4");

        GroupLayout heightPanelLayout = new GroupLayout(heightPanel);
        heightPanel.setLayout(heightPanelLayout);
        // The row height field has a fixed width of 48.
        heightPanelLayout.setHorizontalGroup(
            heightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(heightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rowHeightLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rowHeightField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        heightPanelLayout.setVerticalGroup(
            heightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(heightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(heightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rowHeightLabel)
                    .addComponent(rowHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The height panel stretches to the full width, while the axis panel, the width panel and
        // the button row keep their preferred widths, left-aligned, with a growing gap after them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(heightPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(axisPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(widthPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(applyButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(closeButton)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: axis panel, width panel, height panel, then apply and close on one
        // baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(axisPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(widthPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(heightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(applyButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog for the German default texts set above.
        pack();
    }
    
    @Override
    public final boolean isFormInitialisiert(){
        return this.formInitialised;
    }
    
    /**
     * Any field change enables the apply button, whatever the index; a successful apply disables
     * it again until the next change.
     */
    @Override
    public final void feldeGeaendert(int index) {
        this.applyButton.setEnabled(true);
    }

}
