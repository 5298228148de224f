package lansatia.pricing;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.PE_TAB;

/**
 * Tabbed container holding the price category list and the additional services.
 */
public final class PricingTabsPanel extends JPanel {
  /**
   * Static and set in the constructor, so it is null until the first PricingTabsPanel exists.
   */
  public static String pricesTitle;
  private Controller controller;

  // Main container for the tabs
  private JTabbedPane tabbedPane;
  // The tab in which all additional services are managed
  private ServicesPanel servicesTab;

  /**
   * Constructor for {@link PricingTabsPanel}.
   *
   * @param c Reference to the central controller.
   */
  public PricingTabsPanel(Controller c) {
    // Prepare the elements
    tabbedPane = new JTabbedPane();

    // Initialize the container for displaying the elements
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));

    // Store the reference to the controller for future use
    controller = c;

    // Retrieve the pricing title
    pricesTitle = controller.s("preise");

    // Create the area for managing the pricing categories
    PriceCategoryPanel priceCategories = new PriceCategoryPanel(controller);
    // The null third argument means no extra object is passed to the list tab.
    PE_TAB pricePanel = new PE_TAB(controller, priceCategories, null);

    // Initialize and add the panel for managing pricing categories
    pricePanel.refreshForm();
    // The tab title comes from the category panel's config, so it matches the name set there.
    tabbedPane.add(priceCategories.getConfig().getJtreeName(), pricePanel.getPanel());

    // Create the panel for managing the services
    servicesTab = new ServicesPanel(controller);
    // servicesTitle is static and is set inside the ServicesPanel constructor, so it must be read
    // after servicesTab is built.
    tabbedPane.add(ServicesPanel.servicesTitle, servicesTab);
  }
}
