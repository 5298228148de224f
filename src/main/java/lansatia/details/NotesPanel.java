package lansatia.details;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.standard.TmPanelMerkmale;
import tmtemplate.tmUtils.TmTextArea;

/**
 * Displays the internal note and potential additional metadata.
 */
public final class NotesPanel extends JPanel {
  /**
   * The controller is kept so that loadRecord can build the feature panel; it is set after
   * initComponents, so nothing in initComponents may use it.
   */
  private Controller controller;

  /**
   * Static, so every instance overwrites it with the text for "weitere_merkmale"; it stays empty
   * until the first NotesPanel has been created.
   */
  public static String merkmaleTitle = "";

  /** Creates new form NotesPanel */
  public NotesPanel(Controller controller) {
    // The components must exist before the border title and text area are touched below.
    initComponents();

    this.controller = controller;

    // Read by other classes through the static field, so the value comes from the last panel
    // constructed.
    merkmaleTitle = this.controller.s("weitere_merkmale");

    ((TitledBorder) notesBorderPanel.getBorder()).setTitle(this.controller.s("interne_notiz"));

    // Clears the "jTextArea" placeholder text the form designer would otherwise leave visible.
    notesArea.setText("");

    TmTextArea.turnOffTabs(notesArea);
  }

  /**
   * Loads the necessary data into the details panel.
   *
   * @param dbz the instance to display
   * @param zeileId the id of the record
   */
  public final void loadRecord(DataboxZeile dbz, int zeileId) {
    // A new feature panel is built on every call, even when dbz is null, so the feature area
    // always reflects zeileId.
    TmPanelMerkmale merkmaleEinstellungenPanel =
        new TmPanelMerkmale(controller, zeileId, 1230, 0, 1231, 0, 1232, 0);
    // Show the feature panel
    merkmaleEinstellungenPanel.integrateIn(merkmaleHolder);

    // With no record the internal note keeps whatever text it had before; only the feature panel
    // is refreshed.
    if (dbz == null) {
      return;
    }

    // Show the internal note
    notesArea.setText(dbz.get(11));
  }

  /**
   * Saves the current values of the input elements (the current values are saved internally and
   * pushed to the referenced dataset).
   *
   * @param dbz the dataset to modify with the current data
   */
  public final void saveRecord(DataboxZeile dbz) {
    // Save the internal note
    dbz.set(11, notesArea.getText());
  }

  /** This method is called from within the constructor to initialize the form. */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    notesHolder = new javax.swing.JPanel();
    notesBorderPanel = new javax.swing.JPanel();
    notesScroll = new javax.swing.JScrollPane();
    notesArea = new javax.swing.JTextArea();
    merkmaleHolder = new javax.swing.JPanel();

    // Two rows: the note editor on top, the feature holder below, each getting half the height.
    setLayout(new java.awt.GridLayout(2, 0));

    notesBorderPanel.setBorder(
        javax.swing.BorderFactory.createTitledBorder("interne Notiz"));

    notesArea.setColumns(20);
    // Style 0 is Font.PLAIN at 13 points.
    notesArea.setFont(new java.awt.Font("Arial Unicode MS", 0, 13));
    // Word wrap keeps long notes inside the visible width, so the scroll pane only scrolls
    // vertically.
    notesArea.setLineWrap(true);
    notesArea.setRows(5);
    notesArea.setWrapStyleWord(true);
    notesScroll.setViewportView(notesArea);

    javax.swing.GroupLayout notesBorderPanelLayout =
        new javax.swing.GroupLayout(notesBorderPanel);
    notesBorderPanel.setLayout(notesBorderPanelLayout);
    notesBorderPanelLayout.setHorizontalGroup(
        notesBorderPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                notesBorderPanelLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addComponent(
                        notesScroll,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        541,
                        Short.MAX_VALUE)
                    .addContainerGap()));
    notesBorderPanelLayout.setVerticalGroup(
        notesBorderPanelLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                notesBorderPanelLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addComponent(
                        notesScroll,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        151,
                        Short.MAX_VALUE)
                    .addContainerGap()));

    javax.swing.GroupLayout notesHolderLayout =
        new javax.swing.GroupLayout(notesHolder);
    notesHolder.setLayout(notesHolderLayout);
    notesHolderLayout.setHorizontalGroup(
        notesHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                notesHolderLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addComponent(
                        notesBorderPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addContainerGap()));
    notesHolderLayout.setVerticalGroup(
        notesHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                notesHolderLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addComponent(
                        notesBorderPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addContainerGap()));

    // Added first, so it fills the upper grid cell.
    add(notesHolder);

    javax.swing.GroupLayout merkmaleHolderLayout =
        new javax.swing.GroupLayout(merkmaleHolder);
    merkmaleHolder.setLayout(merkmaleHolderLayout);
    merkmaleHolderLayout.setHorizontalGroup(
        merkmaleHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 601, Short.MAX_VALUE));
    merkmaleHolderLayout.setVerticalGroup(
        merkmaleHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 228, Short.MAX_VALUE));

    // Added second, so it fills the lower grid cell; loadRecord places its content here.
    add(merkmaleHolder);
  } // </editor-fold>//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextArea notesArea;

  private javax.swing.JPanel merkmaleHolder;

  private javax.swing.JPanel notesBorderPanel;

  private javax.swing.JPanel notesHolder;

  private javax.swing.JScrollPane notesScroll;
  // End of variables declaration//GEN-END:variables
}
