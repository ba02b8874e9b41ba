/*
 * Groups three ClassDirEsq pairs and a notes string, and isPreenchida tells whether any of those
 * values was entered. The constructor fills each pair field so that isPreenchida can read both
 * sides without null checks, while observacoes stays null until it is set.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaCmcPolegar {

  private ClassDirEsq flexao;
  private ClassDirEsq abducao;
  private ClassDirEsq extensao;
  private String observacoes;

  public GoniometriaCmcPolegar() {
    setFlexao(new ClassDirEsq());
    setAbducao(new ClassDirEsq());
    setExtensao(new ClassDirEsq());
  }

  public ClassDirEsq getFlexao() {
    return flexao;
  }

  public void setFlexao(ClassDirEsq flexao) {
    this.flexao = flexao;
  }

  public ClassDirEsq getAbducao() {
    return abducao;
  }

  public void setAbducao(ClassDirEsq abducao) {
    this.abducao = abducao;
  }

  public ClassDirEsq getExtensao() {
    return extensao;
  }

  public void setExtensao(ClassDirEsq extensao) {
    this.extensao = extensao;
  }

  public String getObservacoes() {
    return observacoes;
  }

  public void setObservacoes(String observacoes) {
    this.observacoes = observacoes;
  }

  /**
   * Tests the three getEsquerda values, then the three getDireita values, then observacoes, and
   * stops at the first that Util.isVazia rejects. For example, data only on the getDireita side of
   * extensao is found on the sixth test.
   */
  public boolean isPreenchida() {
    return
        !Util.isVazia(flexao.getEsquerda()) || !Util.isVazia(abducao.getEsquerda()) || !Util.isVazia(extensao.getEsquerda())
            ||
        !Util.isVazia(flexao.getDireita()) || !Util.isVazia(abducao.getDireita()) || !Util.isVazia(extensao.getDireita())
            ||
        !Util.isVazia(observacoes);
  }
}
