/*
 * Gathers eight region sections and a closing note into one record, and decides whether any part
 * of it was filled in by asking each region in turn. The constructor builds every region, ATM
 * through its setter, so a new record can be checked at once. Setters replace a region whole, and
 * the ATM field has two accessor pairs that read and write the same reference.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteDeForcaMuscular {

	private CotoveloAnteBraco cotoveloAntebraco;
	private OmbroBraco ombroBraco;
	private PunhoMao punhoMao;
	private QuadrilCoxa quadrilCoxa;
	private JoelhoPerna joelhoPerna;
	private TornozeloPeForcaMuscular tornozeloPe;
	private ColunaVertebral colunaVertebral;
	private ATM ATM;
	private String observacoesFinais;
	
	/**
	 * Building all eight regions here is what lets isPreenchido run on a fresh record without a
	 * null region.
	 */
	public TesteDeForcaMuscular (){
		
		cotoveloAntebraco = new CotoveloAnteBraco();
		ombroBraco = new OmbroBraco();
		punhoMao = new PunhoMao();
		quadrilCoxa = new QuadrilCoxa();
		joelhoPerna = new JoelhoPerna();
		tornozeloPe = new TornozeloPeForcaMuscular();
		colunaVertebral = new ColunaVertebral();
		
		setATM(new ATM());
	}

	public OmbroBraco getOmbroBraco() {
		return ombroBraco;
	}

	public void setOmbroBraco(OmbroBraco ombroBraco) {
		this.ombroBraco = ombroBraco;
	}

	public CotoveloAnteBraco getCotoveloAnteBraco() {
		return cotoveloAntebraco;
	}

	public void setCotoveloAnteBraco(CotoveloAnteBraco cotoveloAntebraco) {
		this.cotoveloAntebraco = cotoveloAntebraco;
	}

	public PunhoMao getPunhoMao() {
		return punhoMao;
	}

	public void setPunhoMao(PunhoMao punhoMao) {
		this.punhoMao = punhoMao;
	}

	public QuadrilCoxa getQuadrilCoxa() {
		return quadrilCoxa;
	}

	public void setQuadrilCoxa(QuadrilCoxa quadrilCoxa) {
		this.quadrilCoxa = quadrilCoxa;
	}

	public JoelhoPerna getJoelhoPerna() {
		return joelhoPerna;
	}

	public void setJoelhoPerna(JoelhoPerna joelhoPerna) {
		this.joelhoPerna = joelhoPerna;
	}

	public TornozeloPeForcaMuscular getTornozeloPe() {
		return tornozeloPe;
	}

	public void setTornozeloPe(TornozeloPeForcaMuscular tornozeloPe) {
		this.tornozeloPe = tornozeloPe;
	}

	public ColunaVertebral getColunaVertebral() {
		return colunaVertebral;
	}

	public void setColunaVertebral(ColunaVertebral colunaVertebral) {
		this.colunaVertebral = colunaVertebral;
	}

	/**
	 * Delegates to getATM, so getAtm and getATM return the same reference, and setAtm and setATM
	 * write the same field.
	 */
	public ATM getAtm() {
		return getATM();
	}

	public void setAtm(ATM atm) {
		this.setATM(atm);
	}
	
	/**
	 * Stops at the first region that reports a value, in the order written, and checks
	 * observacoesFinais last. Example: if the ATM, colunaVertebral, cotoveloAntebraco, joelhoPerna
	 * and ombroBraco checks return false and punhoMao returns true, quadrilCoxa, tornozeloPe and
	 * the note are never checked.
	 */
	public boolean isPreenchido() {
		// A region set to null through its setter throws here.
		return getATM().isPreenchido() ||
				colunaVertebral.isPreenchida() ||
				cotoveloAntebraco.isPreenchida() ||
				joelhoPerna.isPreenchida() ||
				ombroBraco.isPreenchido() ||
				punhoMao.isPreenchido() ||
				quadrilCoxa.isPreenchida() ||
				tornozeloPe.isPreenchido() ||
				!Util.isVazia(observacoesFinais);
	}

	/**
	 * @return the aTM
	 */
	public ATM getATM() {
		return ATM;
	}

	/**
	 * @param aTM the aTM to set
	 */
	public void setATM(ATM aTM) {
		ATM = aTM;
	}

	/**
	 * @return the observacoesFinais
	 */
	public String getObservacoesFinais() {
		return observacoesFinais;
	}

	/**
	 * @param observacoesFinais the observacoesFinais to set
	 */
	public void setObservacoesFinais(String observacoesFinais) {
		this.observacoesFinais = observacoesFinais;
	}

}
