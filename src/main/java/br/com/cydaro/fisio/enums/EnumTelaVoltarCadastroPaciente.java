/*
 * Three public static int codes, 1 to 3, for choosing a return screen.
 */
package br.com.cydaro.fisio.enums;

public class EnumTelaVoltarCadastroPaciente {
    public static int ListaPaciente = 1;
    public static int Ativos = 2;
    public static int Arquivados = 3;
}
