/*
 * Holds the relative paths of the server endpoints the app calls, split into "/get/" and "/post/"
 * folders of PHP scripts. Every member is a public static final String. Constants ending in "="
 * are query prefixes: the caller appends an id to form the full path.
 */
package br.com.cydaro.fisio.auxiliar;

public class Metodos {
    public static final String EFETUAR_LOGIN = "/post/logar.php";
    public static final String CADASTRAR_USUARIO = "/post/cadastrarUsuario.php";
    public static final String ALTERAR_DADOS_USUARIO = "/post/atualizarUsuario.php";
    /**
     * Used as a prefix: appending an id such as 7 gives
     * "/get/listarPedidos.php?idFisioterapeuta=7".
     */
    public static final String LISTAR_PEDIDOS = "/get/listarPedidos.php?idFisioterapeuta=";
    public static final String CADASTRAR_PEDIDO = "/post/cadastrarPedido.php";
    public static final String CONSULTAR_USUARIO = "/get/consultarUsuario.php?id=";
    public static final String CONSULTAR_PACIENTES_ATIVOS = "/get/listarPacientesAtivos.php";
    public static final String CONSULTAR_PACIENTES_TODOS = "/get/listarPacientes.php";
    public static final String CONSULTAR_PACIENTES_ARQUIVADOS = "/get/listarPacientesArquivados.php";
    public static final String CADASTRAR_PACIENTE = "/post/cadastrarPaciente.php";
    public static final String ALTERAR_PACIENTE = "/post/atualizarPaciente.php";
    public static final String CONSULTAR_PACIENTE = "/get/dadosPaciente.php?idPaciente=";
    /**
     * Deleting, archiving and restoring a patient go through "/get/" paths, with the patient id
     * appended after "idPaciente=".
     */
    public static final String EXCLUIR_PACIENTE = "/get/apagarPaciente.php?idPaciente=";
    public static final String ARQUIVAR_PACIENTE = "/get/arquivarPaciente.php?idPaciente=";
    public static final String ATIVAR_PACIENTE = "/get/recuperarPaciente.php?idPaciente=";

    /**
     * The export paths take an evaluation or evolution id rather than a patient id.
     */
    public static final String EXPORTAR_AVALIACAO = "/get/exportarAvaliacao.php?idAvaliacao=";
    public static final String EXPORTAR_EVOLUCAO = "/get/exportarEvolucao.php?idEvolucao=";

    /**
     * Evolution and evaluation listings are keyed by patient id, while their consult paths take
     * the record's own id after "id=".
     */
    public static final String LISTAR_EVOLUCAO = "/get/listarFichaEvolucao.php?idPaciente=";
    public static final String EXCLUIR_EVOLUCAO = "/get/apagarEvolucao.php?idEvolucao=";
    public static final String CADASTRAR_EVOLUCAO = "/post/cadastrarFichaEvolucao.php";
    public static final String CONSULTAR_EVOLUCAO = "/get/dadosFichaEvolucao.php?id=";

    public static final String LISTAR_AVALIACAO = "/get/listarAvaliacoes.php?idPaciente=";
    public static final String CADASTRAR_AVALIACAO = "/post/cadastrarAvaliacao.php";
    public static final String CONSULTAR_AVALIACAO = "/get/dadosAvaliacao.php?id=";
    public static final String EXCLUIR_AVALIACAO = "/get/apagarAvaliacao.php?idAvaliacao=";
    /**
     * Several POST paths in this group carry no query prefix, so their data has to travel in the
     * request body.
     */
    public static final String VERIFICAR_AVALIACAO = "/post/verificarAvaliacao.php";

    public static final String RECUPERAR_SENHA = "/post/recuperarSenha.php";
    public static final String FINALIZAR_AVALIACAO = "/post/finalizarAvaliacao.php";
    public static final String ENVIAR_ARQUIVO = "/post/cadastrarMedia.php";
    public static final String REMOVER_MEDIA = "/post/removerMedia.php";

    public static final String SALVAR_EXAME = "/post/cadastrarExame.php";

    /**
     * Unlike the other paths, this one has no ".php" script and no "/get/" or "/post/" folder.
     */
    public static final String REQUISICAO_CIELO = "/1/sales";

}
