package lansatia.details;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.standard.TmPanelFotos;

/**
 * View panel for photos.
 */
public final class PhotoPanel extends JPanel {
  /**
   * Kept so integratePhotos can build the photo panel; only valid after the constructor returns.
   */
  private Controller controller;
  /**
   * Static, so each new PhotoPanel overwrites it with the text for "fotos".
   */
  public static String photosTitle = "";

  /** Creates new form PhotoPanel */
  public PhotoPanel(Controller controller) {
    initComponents();

    this.controller = controller;

    photosTitle = this.controller.s("fotos");
  }

  /**
   * Inserts the photos display into the details panel.
   *
   * @param dbz the current record
   * @param zeileId the id of the record
   */
  public final void integratePhotos(DataboxZeile dbz, int zeileId) {
    // A new photo panel is built and placed on every call, regardless of whether dbz is null.
    TmPanelFotos panelFotosEinstellungen =
        new TmPanelFotos(controller, zeileId, 1222, 0, 1223, 0);

    // The null title suppresses the photo panel's own heading inside this tab.
    panelFotosEinstellungen.setTitle(null);
    // Add the photo display to the panel
    panelFotosEinstellungen.integrateIn(photosHolder);
  }

  /** This method is called from within the constructor to initialize the form. */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    photosHolder = new javax.swing.JPanel();
    bottomHolder = new javax.swing.JPanel();

    // Two rows: photos on top, an empty holder below, each getting half the height.
    setLayout(new java.awt.GridLayout(2, 0));

    javax.swing.GroupLayout photosHolderLayout =
        new javax.swing.GroupLayout(photosHolder);
    photosHolder.setLayout(photosHolderLayout);
    photosHolderLayout.setHorizontalGroup(
        photosHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE));
    photosHolderLayout.setVerticalGroup(
        photosHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE));

    add(photosHolder);

    javax.swing.GroupLayout bottomHolderLayout =
        new javax.swing.GroupLayout(bottomHolder);
    bottomHolder.setLayout(bottomHolderLayout);
    bottomHolderLayout.setHorizontalGroup(
        bottomHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 601, Short.MAX_VALUE));
    bottomHolderLayout.setVerticalGroup(
        bottomHolderLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 228, Short.MAX_VALUE));

    // The lower half is left empty so the photos take only the upper half.
    add(bottomHolder);
  } // </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel bottomHolder;

  private javax.swing.JPanel photosHolder;
  // End of variables declaration//GEN-END:variables
}
