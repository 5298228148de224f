/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.einstellungen.miListe;

import java.awt.Dimension;

/** The settings of a list page: its table and view, its hidden parts and the picker dialog's size. */
public class PanelEinstellungListeConfig
{
	private int tabelleNummer;
	private int tabellenVariante;
	private int feldNoDel = -1;
	private boolean multiSelect = true;
	private Dimension dialogSize = new Dimension(600, 600);
	private String jtreeName = "";
	private String jtreeIcon = "";
	private String buttonCreateToolTipText = "Neu";
	private boolean panelDetailHide;
	private boolean buttonExportHide;
	private boolean buttonPDFHide;
	private boolean buttonPrintHide;
	private boolean buttonDublHide;
	private boolean filter1Hide;
	private boolean filter2Hide;
	private boolean buttonCreateHide;
	private boolean buttonEditHide;
	private boolean buttonDeleteHide;
	private boolean buttonRefreshHide;
	private boolean buttonCreateKeinText;
	private boolean buttonCreateShowPlus;

	public int getTabelleNummer()
	{
		return tabelleNummer;
	}

	public void setTabelleNummer(int tabelleNummer)
	{
		this.tabelleNummer = tabelleNummer;
	}

	public int getTabellenVariante()
	{
		return tabellenVariante;
	}

	public void setTabellenVariante(int tabellenVariante)
	{
		this.tabellenVariante = tabellenVariante;
	}

	public int getFeldNoDel()
	{
		return feldNoDel;
	}

	public void setFeldNoDel(int feldNoDel)
	{
		this.feldNoDel = feldNoDel;
	}

	public Dimension getDialogSize()
	{
		return dialogSize;
	}

	public void setDialogSize(Dimension dialogSize)
	{
		this.dialogSize = dialogSize;
	}

	public String getJtreeName()
	{
		return jtreeName;
	}

	public void setJtreeName(String jtreeName)
	{
		this.jtreeName = jtreeName;
	}

	public String getJtreeIcon()
	{
		return jtreeIcon;
	}

	public void setJtreeIcon(String jtreeIcon)
	{
		this.jtreeIcon = jtreeIcon;
	}

	public String getButtonCreateToolTipText()
	{
		return buttonCreateToolTipText;
	}

	public void setButtonCreateToolTipText(String buttonCreateToolTipText)
	{
		this.buttonCreateToolTipText = buttonCreateToolTipText;
	}

	public boolean isMultiSelect()
	{
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect)
	{
		this.multiSelect = multiSelect;
	}

	public boolean isPanelDetailHide()
	{
		return panelDetailHide;
	}

	public void setPanelDetailHide(boolean panelDetailHide)
	{
		this.panelDetailHide = panelDetailHide;
	}

	public boolean isButtonExportHide()
	{
		return buttonExportHide;
	}

	public void setButtonExportHide(boolean buttonExportHide)
	{
		this.buttonExportHide = buttonExportHide;
	}

	public boolean isButtonPDFHide()
	{
		return buttonPDFHide;
	}

	public void setButtonPDFHide(boolean buttonPDFHide)
	{
		this.buttonPDFHide = buttonPDFHide;
	}

	public boolean isButtonPrintHide()
	{
		return buttonPrintHide;
	}

	public void setButtonPrintHide(boolean buttonPrintHide)
	{
		this.buttonPrintHide = buttonPrintHide;
	}

	public boolean isButtonDublHide()
	{
		return buttonDublHide;
	}

	public void setButtonDublHide(boolean buttonDublHide)
	{
		this.buttonDublHide = buttonDublHide;
	}

	public boolean isFilter1Hide()
	{
		return filter1Hide;
	}

	public void setFilter1Hide(boolean filter1Hide)
	{
		this.filter1Hide = filter1Hide;
	}

	public boolean isFilter2Hide()
	{
		return filter2Hide;
	}

	public void setFilter2Hide(boolean filter2Hide)
	{
		this.filter2Hide = filter2Hide;
	}

	public boolean isButtonCreateHide()
	{
		return buttonCreateHide;
	}

	public void setButtonCreateHide(boolean buttonCreateHide)
	{
		this.buttonCreateHide = buttonCreateHide;
	}

	public boolean isButtonEditHide()
	{
		return buttonEditHide;
	}

	public void setButtonEditHide(boolean buttonEditHide)
	{
		this.buttonEditHide = buttonEditHide;
	}

	public boolean isButtonDeleteHide()
	{
		return buttonDeleteHide;
	}

	public void setButtonDeleteHide(boolean buttonDeleteHide)
	{
		this.buttonDeleteHide = buttonDeleteHide;
	}

	public boolean isButtonRefreshHide()
	{
		return buttonRefreshHide;
	}

	public void setButtonRefreshHide(boolean buttonRefreshHide)
	{
		this.buttonRefreshHide = buttonRefreshHide;
	}

	public boolean isButtonCreateKeinText()
	{
		return buttonCreateKeinText;
	}

	public void setButtonCreateKeinText(boolean buttonCreateKeinText)
	{
		this.buttonCreateKeinText = buttonCreateKeinText;
	}

	public boolean isButtonCreateShowPlus()
	{
		return buttonCreateShowPlus;
	}

	public void setButtonCreateShowPlus(boolean buttonCreateShowPlus)
	{
		this.buttonCreateShowPlus = buttonCreateShowPlus;
	}
}
