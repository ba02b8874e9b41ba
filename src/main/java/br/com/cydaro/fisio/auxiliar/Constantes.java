/*
 * Each outside-service address and the merchant credentials are read once, when the class is first
 * loaded, from a Java system property with a default. Setting a property after this class has
 * loaded has no effect on the values. Every constant is public and final, so other classes read
 * them directly.
 */
package br.com.cydaro.fisio.auxiliar;

/**
 * Addresses and credentials of the outside services. Each one is a setting: a Java system property
 * overrides the default, so that runs and tests point them at the stand-ins in stubs/.
 */
public class Constantes {
    public static final String URL_SERVIDOR = System.getProperty("fisio.servidor", "https://www.clinic-api.example/api/v1.11");
    public static final String URL_EXPORTAR_AVALIACAO = System.getProperty("fisio.exportarAvaliacao", "https://www.clinic-app.example/api/v1.11");
    public static final String URL_EXPORTAR_EVOLUCAO = System.getProperty("fisio.exportarEvolucao", "https://www.api.example/api/v1.11");
    public static final String URL_CONEXAO = System.getProperty("fisio.conexao", "http://www.google.com");
    public static final String URL_CIELO = System.getProperty("fisio.cielo", "https://api.cieloecommerce.cielo.com.br");
    /**
     * Both merchant values come only from properties; the code has no non-empty default for them.
     */
    public static final String MerchantID = System.getProperty("fisio.merchantId", "");
    public static final String MerchantKey = System.getProperty("fisio.merchantKey", "");
}
