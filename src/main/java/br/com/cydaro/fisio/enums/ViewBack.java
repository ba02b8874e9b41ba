/*
 * Int codes 1 to 5 naming the screen to go back to.
 */
package br.com.cydaro.fisio.enums;

public class ViewBack {
    public static int MainEvolucao = 1;
    public static int MainPaciente = 2;
    public static int MainAvaliacao = 3;
    public static int MainMais = 4;

    public static int SelecionarPaciente = 5;
}
