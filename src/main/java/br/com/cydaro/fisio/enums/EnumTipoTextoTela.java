/*
 * Kinds of on-screen text, each given a fixed int code from 1 to 9 in Valor for use where a number
 * is needed.
 */
package br.com.cydaro.fisio.enums;

public enum EnumTipoTextoTela {
    QUEIJA_PRINCIPAL(1),
    HMAHMP(2),
    HISTORICO_SOCIO_ECONOMICO(3),
    OBJETIVOS_TRATAMENTO(4),
    INSPECAO(5),
    PALPACAO(6),
    TIPO_MARCHA(7),
    OBS_EVA(8),
    QUEIXA_SECUNDARIA(9);

    public int Valor;

    EnumTipoTextoTela(int valor) {
        this.Valor = valor;
    }
}
