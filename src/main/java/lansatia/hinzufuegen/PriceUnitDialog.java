/*
 * Shows a modal dialog with four grouped radio buttons for choosing whether an entered price is
 * per hour, day, week or month. The constructor first builds and packs the components, then
 * centres the dialog, binds Escape and replaces the German default texts with strings looked up
 * through the controller. continueButtonActionPerformed hides the dialog and passes the chosen
 * unit as a number to the callback given at construction.
 */
package lansatia.hinzufuegen;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;

/**
 * Dialog, in dem angegeben werden kann, für welchen Zeitbereich (Stunde, Tag, Woche, Monat) ein eingegebener Preis gilt
 */
public final class PriceUnitDialog extends JDialog {
    private Controller controller;
    /**
     * Set once in the constructor and called with the unit code each time the continue action
     * runs.
     */
    IListener callback;
    private ButtonGroup buttonGroup;
    private JButton continueButton;
    private JRadioButton pricePerHourButton;
    JRadioButton pricePerDayButton;
    JRadioButton pricePerWeekButton;
    JRadioButton pricePerMonthButton;
    
    /**
     * Konstruktor für die Klasse PriceUnitDialog
     * @param controller    Referenz auf die Controller-Instanz
     * @param callback      Listener, der bei Beendigung des Dialogs informiert werden muss.
     */
    public PriceUnitDialog(Controller controller, IListener callback){
        // Modal and owned by the controller's GUI window, so showing it blocks until it is hidden.
        super(controller.getGui(), true);
        // Runs before the controller is stored; initComponents does not use it, and its pack()
        // gives the dialog the size the centring below needs.
        initComponents();
        this.controller = controller;
        this.callback = callback;
        // Escape hides the dialog through DialogEscapeListener, without notifying the callback.
        DialogEscapeListener dialogEscapeListener = new DialogEscapeListener(this);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever radio button or button has the focus.
        this.getRootPane().registerKeyboardAction( dialogEscapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
        
        Toolkit kit=Toolkit.getDefaultToolkit();
        Dimension screenSize=kit.getScreenSize();
        // Centres on the screen from the packed size, e.g. a 1920x1080 screen and a 300x200 dialog
        // give the origin (810, 440).
        this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);
        // These lookups replace the German texts set in initComponents; the layout was packed for
        // those texts and is not packed again here.
        this.setTitle(this.controller.s("preis"));
        this.pricePerHourButton.setText(this.controller.s("preis_per_stunde"));
        this.pricePerDayButton.setText(this.controller.s("preis_per_tag"));
        this.pricePerWeekButton.setText(this.controller.s("preis_per_woche"));
        this.pricePerMonthButton.setText(this.controller.s("preis_per_monat"));
        this.continueButton.setText(this.controller.s("weiter"));
    }

    /**
     * Erzeugt die Komponenten des Dialogs und ordnet sie an
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        continueButton = new JButton();
        pricePerHourButton = new JRadioButton();
        pricePerDayButton = new JRadioButton();
        pricePerWeekButton = new JRadioButton();
        pricePerMonthButton = new JRadioButton();

        // Closing through the window frame disposes the dialog without notifying the callback.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The icon is loaded from the classpath root, and its file name, including the space, must
        // match exactly.
        continueButton.setIcon(new ImageIcon(getClass().getResource("/start_mig_button 24-24.png")));
        continueButton.setText("Weiter");
        continueButton.addActionListener(new ContinueButtonListener(this));

        buttonGroup.add(pricePerHourButton);
        // Hour is preselected, so the group always has one selected button, matching the default
        // unit 0 in continueButtonActionPerformed.
        pricePerHourButton.setSelected(true);
        pricePerHourButton.setText("Preis per Stunde");

        buttonGroup.add(pricePerDayButton);
        pricePerDayButton.setText("Preis per Tag");

        buttonGroup.add(pricePerWeekButton);
        pricePerWeekButton.setText("Preis per Woche");

        buttonGroup.add(pricePerMonthButton);
        pricePerMonthButton.setText("Preis per Monat");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The radio buttons stack in one left column with a stretchable gap of at least 110 beside
        // them, while a zero-minimum gap pushes the continue button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(continueButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pricePerHourButton)
                            .addComponent(pricePerDayButton)
                            .addComponent(pricePerWeekButton)
                            .addComponent(pricePerMonthButton))
                        .addGap(0, 110, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pricePerHourButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pricePerDayButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pricePerWeekButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pricePerMonthButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(continueButton)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Schließt den Dialog und meldet die gewählte Zeiteinheit (0 = Stunde, 1 = Tag, 2 = Woche, 3 = Monat) an den Callback
     */
    void continueButtonActionPerformed(ActionEvent event) {
        // Starts at 0 for hour and changes only if another button is selected; e.g. with the week
        // button selected the chain yields 2.
        int unit = 0;
        if (this.pricePerDayButton.isSelected()) {
            unit = 1;
        } else if (this.pricePerWeekButton.isSelected()) {
            unit = 2;
        } else if (this.pricePerMonthButton.isSelected()) {
            unit = 3;
        }
        // Hidden rather than disposed, so the same instance can be shown again; the int is boxed
        // to an Integer for updateListener(Object).
        this.setVisible(false);
        this.callback.updateListener(unit);
    }

}
