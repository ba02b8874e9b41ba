/*
 * Four input-mask kinds, with no values or behaviour attached.
 */
package br.com.cydaro.fisio.enums;

public enum MaskType {
    CPF,
    CNPJ,
    DATA_NASCIMENTO,
    CEP;
}
