/*
 * Holds eighteen ClassDirEsq pairs split into proximal and distal series for flexao and extensao,
 * plus a notes string. The proximal series are numbered 1 to 5 and the distal series 2 to 5, so
 * there is no flexaoDistal1 or extensaoDistal1 field. The constructor sets every pair because
 * isPreenchida dereferences all eighteen. isPreenchida then ORs Util.isVazia checks on both sides
 * of each pair and the notes.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaIfMaos {

  /**
   * Each numbered field has its own getter and setter. A new one must be added to this list, the
   * constructor, both the getEsquerda and getDireita blocks of isPreenchida, and the accessors;
   * otherwise its data is ignored by isPreenchida or it throws there as null.
   */
  private ClassDirEsq flexaoProximal1;
  private ClassDirEsq flexaoProximal2;
  private ClassDirEsq flexaoProximal3;
  private ClassDirEsq flexaoProximal4;
  private ClassDirEsq flexaoProximal5;
  /**
   * The distal series begins at 2 while the proximal one begins at 1, giving nine flexion fields
   * in total.
   */
  private ClassDirEsq flexaoDistal2;
  private ClassDirEsq flexaoDistal3;
  private ClassDirEsq flexaoDistal4;
  private ClassDirEsq flexaoDistal5;
  /**
   * Mirrors the flexion series exactly: proximal 1 to 5 and distal 2 to 5, another nine fields.
   */
  private ClassDirEsq extensaoProximal1;
  private ClassDirEsq extensaoProximal2;
  private ClassDirEsq extensaoProximal3;
  private ClassDirEsq extensaoProximal4;
  private ClassDirEsq extensaoProximal5;
  private ClassDirEsq extensaoDistal2;
  private ClassDirEsq extensaoDistal3;
  private ClassDirEsq extensaoDistal4;
  private ClassDirEsq extensaoDistal5;
  /**
   * Not set by the constructor; it stays null until setObservacoes is called and is then read only
   * as the last term of isPreenchida.
   */
  private String observacoes;

  /**
   * Creates one ClassDirEsq per field, eighteen in all. Skipping any of them would leave a null
   * that isPreenchida dereferences.
   */
  public GoniometriaIfMaos() {
    setFlexaoProximal1(new ClassDirEsq());
    setFlexaoProximal2(new ClassDirEsq());
    setFlexaoProximal3(new ClassDirEsq());
    setFlexaoProximal4(new ClassDirEsq());
    setFlexaoProximal5(new ClassDirEsq());
    setFlexaoDistal2(new ClassDirEsq());
    setFlexaoDistal3(new ClassDirEsq());
    setFlexaoDistal4(new ClassDirEsq());
    setFlexaoDistal5(new ClassDirEsq());
    setExtensaoProximal1(new ClassDirEsq());
    setExtensaoProximal2(new ClassDirEsq());
    setExtensaoProximal3(new ClassDirEsq());
    setExtensaoProximal4(new ClassDirEsq());
    setExtensaoProximal5(new ClassDirEsq());
    setExtensaoDistal2(new ClassDirEsq());
    setExtensaoDistal3(new ClassDirEsq());
    setExtensaoDistal4(new ClassDirEsq());
    setExtensaoDistal5(new ClassDirEsq());
  }

  public String getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(String observacoes) {
    this.observacoes = observacoes;
  }

  /**
   * Runs up to thirty-seven tests: eighteen getEsquerda values in field order, the same eighteen
   * getDireita values, and then observacoes. It stops at the first value Util.isVazia rejects. For
   * example, a record with only extensaoDistal5 filled on the getDireita side returns true on the
   * thirty-sixth test, and an empty record runs all thirty-seven before returning false.
   */
  public boolean isPreenchida() {
    return
        !Util.isVazia(flexaoProximal1.getEsquerda()) || !Util.isVazia(flexaoProximal2.getEsquerda())
            || !Util.isVazia(flexaoProximal3.getEsquerda()) || !Util.isVazia(flexaoProximal4.getEsquerda())
            || !Util.isVazia(flexaoProximal5.getEsquerda()) || !Util.isVazia(flexaoDistal2.getEsquerda())
            || !Util.isVazia(flexaoDistal3.getEsquerda()) || !Util.isVazia(flexaoDistal4.getEsquerda())
            || !Util.isVazia(flexaoDistal5.getEsquerda()) || !Util.isVazia(extensaoProximal1.getEsquerda())
            || !Util.isVazia(extensaoProximal2.getEsquerda()) || !Util.isVazia(extensaoProximal3.getEsquerda())
            || !Util.isVazia(extensaoProximal4.getEsquerda()) || !Util.isVazia(extensaoProximal5.getEsquerda())
            || !Util.isVazia(extensaoDistal2.getEsquerda()) || !Util.isVazia(extensaoDistal3.getEsquerda())
            || !Util.isVazia(extensaoDistal4.getEsquerda()) || !Util.isVazia(extensaoDistal5.getEsquerda())
            ||
        !Util.isVazia(flexaoProximal1.getDireita()) || !Util.isVazia(flexaoProximal2.getDireita())
            || !Util.isVazia(flexaoProximal3.getDireita()) || !Util.isVazia(flexaoProximal4.getDireita())
            || !Util.isVazia(flexaoProximal5.getDireita()) || !Util.isVazia(flexaoDistal2.getDireita())
            || !Util.isVazia(flexaoDistal3.getDireita()) || !Util.isVazia(flexaoDistal4.getDireita())
            || !Util.isVazia(flexaoDistal5.getDireita()) || !Util.isVazia(extensaoProximal1.getDireita())
            || !Util.isVazia(extensaoProximal2.getDireita()) || !Util.isVazia(extensaoProximal3.getDireita())
            || !Util.isVazia(extensaoProximal4.getDireita()) || !Util.isVazia(extensaoProximal5.getDireita())
            || !Util.isVazia(extensaoDistal2.getDireita()) || !Util.isVazia(extensaoDistal3.getDireita())
            || !Util.isVazia(extensaoDistal4.getDireita()) || !Util.isVazia(extensaoDistal5.getDireita())
            ||
        !Util.isVazia(observacoes);
  }

  /**
   * Returns the stored ClassDirEsq reference, not a copy, so isPreenchida sees whatever state that
   * object holds when it is called.
   */
  public ClassDirEsq getFlexaoProximal1() {
    return flexaoProximal1;
  }

  /**
   * Stores the argument without checking it. A null pair here makes isPreenchida throw
   * NullPointerException when evaluation reaches this field.
   */
  public void setFlexaoProximal1(ClassDirEsq flexaoProximal1) {
    this.flexaoProximal1 = flexaoProximal1;
  }

  public ClassDirEsq getFlexaoProximal2() {
    return flexaoProximal2;
  }

  public void setFlexaoProximal2(ClassDirEsq flexaoProximal2) {
    this.flexaoProximal2 = flexaoProximal2;
  }

  public ClassDirEsq getFlexaoProximal3() {
    return flexaoProximal3;
  }

  public void setFlexaoProximal3(ClassDirEsq flexaoProximal3) {
    this.flexaoProximal3 = flexaoProximal3;
  }

  public ClassDirEsq getFlexaoProximal4() {
    return flexaoProximal4;
  }

  public void setFlexaoProximal4(ClassDirEsq flexaoProximal4) {
    this.flexaoProximal4 = flexaoProximal4;
  }

  public ClassDirEsq getFlexaoProximal5() {
    return flexaoProximal5;
  }

  public void setFlexaoProximal5(ClassDirEsq flexaoProximal5) {
    this.flexaoProximal5 = flexaoProximal5;
  }

  /**
   * First field of the distal flexion series, since the series has no index 1.
   */
  public ClassDirEsq getFlexaoDistal2() {
    return flexaoDistal2;
  }

  public void setFlexaoDistal2(ClassDirEsq flexaoDistal2) {
    this.flexaoDistal2 = flexaoDistal2;
  }

  public ClassDirEsq getFlexaoDistal3() {
    return flexaoDistal3;
  }

  public void setFlexaoDistal3(ClassDirEsq flexaoDistal3) {
    this.flexaoDistal3 = flexaoDistal3;
  }

  public ClassDirEsq getFlexaoDistal4() {
    return flexaoDistal4;
  }

  public void setFlexaoDistal4(ClassDirEsq flexaoDistal4) {
    this.flexaoDistal4 = flexaoDistal4;
  }

  public ClassDirEsq getFlexaoDistal5() {
    return flexaoDistal5;
  }

  public void setFlexaoDistal5(ClassDirEsq flexaoDistal5) {
    this.flexaoDistal5 = flexaoDistal5;
  }

  public ClassDirEsq getExtensaoProximal1() {
    return extensaoProximal1;
  }

  public void setExtensaoProximal1(ClassDirEsq extensaoProximal1) {
    this.extensaoProximal1 = extensaoProximal1;
  }

  public ClassDirEsq getExtensaoProximal2() {
    return extensaoProximal2;
  }

  public void setExtensaoProximal2(ClassDirEsq extensaoProximal2) {
    this.extensaoProximal2 = extensaoProximal2;
  }

  public ClassDirEsq getExtensaoProximal3() {
    return extensaoProximal3;
  }

  public void setExtensaoProximal3(ClassDirEsq extensaoProximal3) {
    this.extensaoProximal3 = extensaoProximal3;
  }

  public ClassDirEsq getExtensaoProximal4() {
    return extensaoProximal4;
  }

  public void setExtensaoProximal4(ClassDirEsq extensaoProximal4) {
    this.extensaoProximal4 = extensaoProximal4;
  }

  public ClassDirEsq getExtensaoProximal5() {
    return extensaoProximal5;
  }

  public void setExtensaoProximal5(ClassDirEsq extensaoProximal5) {
    this.extensaoProximal5 = extensaoProximal5;
  }

  /**
   * First field of the distal extension series, which likewise starts at index 2.
   */
  public ClassDirEsq getExtensaoDistal2() {
    return extensaoDistal2;
  }

  public void setExtensaoDistal2(ClassDirEsq extensaoDistal2) {
    this.extensaoDistal2 = extensaoDistal2;
  }

  public ClassDirEsq getExtensaoDistal3() {
    return extensaoDistal3;
  }

  public void setExtensaoDistal3(ClassDirEsq extensaoDistal3) {
    this.extensaoDistal3 = extensaoDistal3;
  }

  public ClassDirEsq getExtensaoDistal4() {
    return extensaoDistal4;
  }

  public void setExtensaoDistal4(ClassDirEsq extensaoDistal4) {
    this.extensaoDistal4 = extensaoDistal4;
  }

  public ClassDirEsq getExtensaoDistal5() {
    return extensaoDistal5;
  }

  /**
   * Last pair in the extension series. Its getDireita value is the final side check in
   * isPreenchida before the notes.
   */
  public void setExtensaoDistal5(ClassDirEsq extensaoDistal5) {
    this.extensaoDistal5 = extensaoDistal5;
  }

}
