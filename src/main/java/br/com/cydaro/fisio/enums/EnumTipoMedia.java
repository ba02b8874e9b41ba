/*
 * Public static string keys that label media by form section. Anamnesis and final observations
 * each have one key for photos and another for files, and each posture view has a single key.
 */
package br.com.cydaro.fisio.enums;

public class EnumTipoMedia {

    public static String AnamneseFoto = "anamnese";
    public static String AnamneseArquivo = "anamneseArquivo";

    public static String ObservacoesFinaisFoto = "observacoesFinais1";
    public static String ObservacoesFinaisArquivo = "observacoesFinais2";

    public static String VistaPosterior = "vistaPosterior";
    public static String VistaLateral = "vistaLateral";
    public static String VistaAnterior = "vistaAnterior";
    public static String TipodeMarcha = "tipoDeMarcha";
}
