/*
 * Three public static int codes, 1 to 3, for choosing which patients to query.
 */
package br.com.cydaro.fisio.enums;

public class EnumTipoConsultaPaciente {
    public static int Todos = 1;
    public static int Ativos = 2;
    public static int Arquivados = 3;
}
