/*
 * Collects fourteen region objects and a closing notes string into one record, and isPreenchida
 * reports whether any part of it holds data. The constructor gives every region field a fresh
 * instance through its setter, so isPreenchida can call into each region without null checks. It
 * ORs each region's own isPreenchida answer with a Util.isVazia check on observacoesFinais.
 * Getters return the held region objects themselves, not copies, so changes made through them show
 * up in the next isPreenchida call.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class Goniometria {

  // Membros superiores
  private GoniometriaOmbro ombro;
  private GoniometriaCotovelo cotovelo;
  private GoniometriaRadiulnar radiulnar;
  private GoniometriaPunho punho;
  private GoniometriaCmcPolegar cmcPolegar;
  private GoniometriaMcfi mcfi;
  private GoniometriaIfMaos ifMaos;

  // Membros inferiores
  private GoniometriaQuadril quadril;
  private GoniometriaJoelho joelho;
  private GoniometriaTornozelo tornozelo;
  private GoniometriaMtfi mtfi;
  private GoniometriaIfPes ifPes;

  // Coluna Vertebral
  private GoniometriaCvCervical cvCervical;
  private GoniometriaCvLombar cvLombar;

  /**
   * The only field the constructor leaves unset: it stays null until setObservacoesFinais is
   * called, and isPreenchida hands it to Util.isVazia as it is.
   */
  private String observacoesFinais;

  /**
   * The order of these calls does not matter, but all fourteen must run: isPreenchida dereferences
   * every region field and would throw NullPointerException on any field left null.
   */
  public Goniometria() {
    setGoniometriaOmbro(new GoniometriaOmbro());
    setGoniometriaCotovelo(new GoniometriaCotovelo());
    setGoniometriaRadiulnar(new GoniometriaRadiulnar());
    setGoniometriaPunho(new GoniometriaPunho());
    setGoniometriaCmcPolegar(new GoniometriaCmcPolegar());
    setGoniometriaMcfi(new GoniometriaMcfi());
    setGoniometriaIfMaos(new GoniometriaIfMaos());
    setGoniometriaQuadril(new GoniometriaQuadril());
    setGoniometriaJoelho(new GoniometriaJoelho());
    setGoniometriaTornozelo(new GoniometriaTornozelo());
    setGoniometriaMtfi(new GoniometriaMtfi());
    setGoniometriaIfPes(new GoniometriaIfPes());
    setGoniometriaCvCervical(new GoniometriaCvCervical());
    setGoniometriaCvLombar(new GoniometriaCvLombar());
  }

  /**
   * Short-circuits left to right and returns true at the first region that reports data. For
   * example, a filled ombro returns true without querying the other thirteen regions or the notes,
   * while an entirely empty record runs all fifteen checks.
   */
  public boolean isPreenchida() {
    return ombro.isPreenchida() || cotovelo.isPreenchida() || radiulnar.isPreenchida() || punho.isPreenchida()
        || cmcPolegar.isPreenchida() || mcfi.isPreenchida() || ifMaos.isPreenchida() || quadril.isPreenchida()
        || joelho.isPreenchida() || tornozelo.isPreenchida() || mtfi.isPreenchida() || ifPes.isPreenchida()
        || cvCervical.isPreenchida() || cvLombar.isPreenchida() || !Util.isVazia(observacoesFinais);
  }

  public GoniometriaOmbro getGoniometriaOmbro() {
    return ombro;
  }

  /**
   * Stores the argument without checking it, so passing null here makes a later isPreenchida call
   * throw once evaluation reaches this region.
   */
  public void setGoniometriaOmbro(GoniometriaOmbro ombro) {
    this.ombro = ombro;
  }

  public GoniometriaCotovelo getGoniometriaCotovelo() {
    return cotovelo;
  }

  public void setGoniometriaCotovelo(GoniometriaCotovelo cotovelo) {
    this.cotovelo = cotovelo;
  }

  public GoniometriaRadiulnar getGoniometriaRadiulnar() {
    return radiulnar;
  }

  public void setGoniometriaRadiulnar(GoniometriaRadiulnar radiulnar) {
    this.radiulnar = radiulnar;
  }

  public GoniometriaPunho getGoniometriaPunho() {
    return punho;
  }

  public void setGoniometriaPunho(GoniometriaPunho punho) {
    this.punho = punho;
  }

  public GoniometriaCmcPolegar getGoniometriaCmcPolegar() {
    return cmcPolegar;
  }

  public void setGoniometriaCmcPolegar(GoniometriaCmcPolegar cmcPolegar) {
    this.cmcPolegar = cmcPolegar;
  }

  public GoniometriaMcfi getGoniometriaMcfi() {
    return mcfi;
  }

  public void setGoniometriaMcfi(GoniometriaMcfi mcfi) {
    this.mcfi = mcfi;
  }

  public GoniometriaIfMaos getGoniometriaIfMaos() {
    return ifMaos;
  }

  public void setGoniometriaIfMaos(GoniometriaIfMaos ifMaos) {
    this.ifMaos = ifMaos;
  }
  
  public GoniometriaQuadril getGoniometriaQuadril() {
    return quadril;
  }

  public void setGoniometriaQuadril(GoniometriaQuadril quadril) {
    this.quadril = quadril;
  }

  public GoniometriaJoelho getGoniometriaJoelho() {
    return joelho;
  }

  public void setGoniometriaJoelho(GoniometriaJoelho joelho) {
    this.joelho = joelho;
  }

  public GoniometriaTornozelo getGoniometriaTornozelo() {
    return tornozelo;
  }

  public void setGoniometriaTornozelo(GoniometriaTornozelo tornozelo) {
    this.tornozelo = tornozelo;
  }

  public GoniometriaMtfi getGoniometriaMtfi() {
    return mtfi;
  }

  public void setGoniometriaMtfi(GoniometriaMtfi mtfi) {
    this.mtfi = mtfi;
  }

  public GoniometriaIfPes getGoniometriaIfPes() {
    return ifPes;
  }

  public void setGoniometriaIfPes(GoniometriaIfPes ifPes) {
    this.ifPes = ifPes;
  }

  public GoniometriaCvCervical getGoniometriaCvCervical() {
    return cvCervical;
  }

  public void setGoniometriaCvCervical(GoniometriaCvCervical cvCervical) {
    this.cvCervical = cvCervical;
  }

  public GoniometriaCvLombar getGoniometriaCvLombar() {
    return cvLombar;
  }

  public void setGoniometriaCvLombar(GoniometriaCvLombar cvLombar) {
    this.cvLombar = cvLombar;
  }

  /**
   * Returns the notes exactly as they were set, possibly null.
   */
  public String getObservacoesFinais() {
    return observacoesFinais;
  }

  public void setObservacoesFinais(String observacoesFinais) {
    this.observacoesFinais = observacoesFinais;
  }

}
