/*
 * Serves the app and its tests from memory over HTTP, with one instance per class loader. A single
 * synchronized handler parses each request into query and form fields, uploaded files or a raw
 * JSON body. It routes the request by path and answers with JSON, PDF, media bytes or plain text,
 * turning any exception into a 500 carrying its text. Accounts, patients, evaluations, evolutions
 * and media all draw ids from one shared counter. The media URLs it hands out point back at its
 * own /midia/ route.
 */
package br.com.cydaro.fisio.stubs;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's server (accounts, patients, evaluations, media, evolutions, orders, PDF
 * exports) and for the Cielo payment API, kept in memory, for runs and tests on this machine only.
 * It listens on 127.0.0.1 with an ephemeral port; the app's endpoints live under /api/v1.11,
 * uploaded media under /midia/, Cielo's sale under /1/sales and the connectivity check at "/".
 * No account is premium until an order is recorded through cadastrarPedido, and Cielo declines
 * every sale unless a test calls aprovarPagamentos(true).
 */
public class ServidorStub {

    public static final String BASE = "/api/v1.11";
    private static final int DIAS_POR_PEDIDO = 30;
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final String[] CAMPOS_USUARIO = {"nome", "email", "cpf", "crefito", "cidade", "uf", "miniCv", "tel", "cep", "logradouro", "complemento"};
    private static final String[] CAMPOS_PACIENTE = {"nome", "dataNascimento", "genero", "naturalidade", "estadoCivil", "profissao", "email", "telefone", "uf", "cidade",
            "endereco", "complemento", "cep", "convenio", "rg", "orgaoExpedidor", "cpf", "numeroConvenio", "dataValidadeConvenio", "responsavel", "telResponsavel"};
    /** idMedia (EnumTipoMedia) of single-file media and the Avaliacao path of the field holding its URL. */
    private static final Map<String, String[]> CAMPOS_MIDIA = Map.of(
            "anamneseArquivo", new String[]{"ANAMNESE", "examesComplementares", "mediaArquivo"},
            "observacoesFinais1", new String[]{"observacoesFinais", "mediaFoto"},
            "observacoesFinais2", new String[]{"observacoesFinais", "mediaArquivo"},
            "vistaAnterior", new String[]{"exameFisico", "avaliacaoPostural", "vistaAnterior", "mediaFoto"},
            "vistaLateral", new String[]{"exameFisico", "avaliacaoPostural", "vistaLateral", "mediaFoto"},
            "vistaPosterior", new String[]{"exameFisico", "avaliacaoPostural", "vistaPosterior", "mediaFoto"},
            "tipoDeMarcha", new String[]{"exameFisico", "tipoDeMarcha", "mediaArquivo"});
    /** idMedia whose uploads accumulate, as ANAMNESE.examesComplementares.mediaFotos. */
    private static final String MIDIA_FOTOS = "anamnese";

    private static ServidorStub instancia;
    private static volatile boolean aprovar;

    private final HttpServer http;
    private final String url;
    private final Random aleatorio = new Random();
    private int proximoId = 1;
    private final Map<Integer, JsonObject> usuarios = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> pacientes = new LinkedHashMap<>();
    private final Map<Integer, Avaliacao> avaliacoes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> evolucoes = new LinkedHashMap<>();
    private final List<Map<String, String>> pedidos = new ArrayList<>();
    private final Map<String, JsonObject> vendas = new HashMap<>();
    private final Map<Integer, Arquivo> midias = new HashMap<>();

    private record Arquivo(String nome, String tipo, byte[] dados) { }

    private static class Avaliacao {
        int id, idPaciente, idFisioterapeuta, finalizado;
        String inicio, fim;
        JsonObject dados = new JsonObject();
        Map<String, List<String>> midias = new HashMap<>();
    }

    private static class Requisicao {
        final Map<String, String> campos = new HashMap<>();
        final Map<String, List<Arquivo>> arquivos = new HashMap<>();
        String corpo = "";

        int inteiro(String nome) {
            return Integer.parseInt(campos.getOrDefault(nome, "0").trim());
        }

        String texto(String nome) {
            return campos.getOrDefault(nome, "");
        }
    }

    private ServidorStub() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::atender);
        http.start();
    }

    /**
     * Starts the stand-in once per class loader (Robolectric gives each sandbox its own) and points
     * the app's settings at it (fisio.servidor, fisio.exportarAvaliacao, fisio.exportarEvolucao,
     * fisio.conexao, fisio.cielo). Must run before the app's Constantes class is loaded.
     */
    public static synchronized ServidorStub iniciar() throws IOException {
        if (instancia == null) {
            instancia = new ServidorStub();
            System.setProperty("fisio.servidor", instancia.url + BASE);
            System.setProperty("fisio.exportarAvaliacao", instancia.url + BASE);
            System.setProperty("fisio.exportarEvolucao", instancia.url + BASE);
            System.setProperty("fisio.conexao", instancia.url + "/");
            System.setProperty("fisio.cielo", instancia.url);
        }
        return instancia;
    }

    /** Address of the stand-in, e.g. http://127.0.0.1:41234 (the app's base is this + BASE). */
    public String getUrl() {
        return url;
    }

    /** Test switch: true makes the Cielo stand-in approve sales (Status 2); false (default) declines them (Status 3). */
    public static void aprovarPagamentos(boolean aprovado) {
        aprovar = aprovado;
    }

    /** Forgets every account, patient, evaluation, evolution, order, sale and media file, and declines payments again. */
    public synchronized void limpar() {
        usuarios.clear();
        pacientes.clear();
        avaliacoes.clear();
        evolucoes.clear();
        pedidos.clear();
        vendas.clear();
        midias.clear();
        aprovar = false;
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        try {
            String caminho = ex.getRequestURI().getPath();
            Requisicao r = ler(ex);
            if (caminho.equals("/") || caminho.equals("/conexao")) {
                responder(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (caminho.startsWith("/midia/")) {
                Arquivo a = midias.get(Integer.parseInt(caminho.split("/")[2]));
                if (a == null)
                    responder(ex, 404, "text/plain", new byte[0]);
                else
                    responder(ex, 200, a.tipo(), a.dados());
            } else if (caminho.equals("/1/sales")) {
                // Only the Content-Type header of a request is read, so a sale goes through
                // without the MerchantId and MerchantKey headers that Cielo's API requires.
                responder(ex, 201, "application/json; charset=utf-8", vender(r).toString().getBytes(StandardCharsets.UTF_8));
            } else if (caminho.startsWith(BASE + "/get/exportar")) {
                byte[] pdf = caminho.contains("Avaliacao") ? exportarAvaliacao(r.inteiro("idAvaliacao")) : exportarEvolucao(r.inteiro("idEvolucao"));
                responder(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
            } else {
                String metodo = caminho.startsWith(BASE + "/") ? caminho.substring(caminho.lastIndexOf('/') + 1).replace(".php", "") : "";
                JsonElement resposta = executar(metodo, r);
                if (resposta == null)
                    responder(ex, 404, "text/plain", new byte[0]);
                else
                    responder(ex, 200, "application/json; charset=utf-8", resposta.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement executar(String metodo, Requisicao r) {
        return switch (metodo) {
            case "cadastrarUsuario" -> cadastrarUsuario(r);
            case "logar" -> logar(r);
            case "consultarUsuario" -> consultarUsuario(r.inteiro("id"));
            case "atualizarUsuario" -> atualizarUsuario(r);
            case "recuperarSenha" -> recuperarSenha(r);
            case "cadastrarPaciente", "atualizarPaciente" -> salvarPaciente(r);
            case "listarPacientesAtivos" -> listarPacientes(r.inteiro("idFisioterapeuta"), 1);
            case "listarPacientesArquivados" -> listarPacientes(r.inteiro("idFisioterapeuta"), 0);
            case "listarPacientes" -> listarPacientes(r.inteiro("idFisioterapeuta"), null);
            case "dadosPaciente" -> dadosPaciente(r.inteiro("idPaciente"));
            case "arquivarPaciente" -> ativarPaciente(r.inteiro("idPaciente"), 0, "Paciente arquivado com sucesso");
            case "recuperarPaciente" -> ativarPaciente(r.inteiro("idPaciente"), 1, "Paciente recuperado com sucesso");
            case "apagarPaciente" -> apagarPaciente(r.inteiro("idPaciente"));
            case "verificarAvaliacao" -> verificarAvaliacao(r.inteiro("idPaciente"));
            case "cadastrarAvaliacao" -> cadastrarAvaliacao(r);
            case "cadastrarExame" -> cadastrarExame(r);
            case "dadosAvaliacao" -> avaliacoes.containsKey(r.inteiro("id")) ? dadosAvaliacao(avaliacoes.get(r.inteiro("id"))) : retorno(0, "Avaliação não encontrada");
            case "finalizarAvaliacao" -> finalizarAvaliacao(r.inteiro("idAvaliacao"));
            case "listarAvaliacoes" -> listarAvaliacoes(r.inteiro("idPaciente"));
            case "apagarAvaliacao" -> apagarAvaliacao(r.inteiro("idAvaliacao"));
            case "cadastrarMedia" -> cadastrarMedia(r);
            case "removerMedia" -> removerMedia(r);
            case "cadastrarFichaEvolucao" -> cadastrarEvolucao(r);
            case "listarFichaEvolucao" -> listarEvolucoes(r.inteiro("idPaciente"));
            case "dadosFichaEvolucao" -> dadosEvolucao(r.inteiro("id"));
            case "apagarEvolucao" -> evolucoes.remove(r.inteiro("idEvolucao")) == null ? retorno(0, "Evolução não encontrada") : retorno(1, "Evolução apagada com sucesso");
            case "cadastrarPedido" -> cadastrarPedido(r);
            case "listarPedidos" -> listarPedidos(r.inteiro("idFisioterapeuta"));
            default -> null;
        };
    }

    // ---- accounts -------------------------------------------------------------------------

    private JsonObject cadastrarUsuario(Requisicao r) {
        String email = r.texto("email").trim();
        if (buscarUsuario(email) != null)
            return retorno(0, "E-mail já cadastrado");
        JsonObject u = new JsonObject();
        u.addProperty("id", proximoId++);
        for (String c : CAMPOS_USUARIO)
            u.addProperty(c, r.texto(c));
        u.addProperty("email", email);
        u.addProperty("senha", r.texto("senha"));
        u.addProperty("urlImagem", "");
        foto(u, "urlImagem", r, "imagem");
        usuarios.put(u.get("id").getAsInt(), u);
        return login(u);
    }

    private JsonObject logar(Requisicao r) {
        JsonObject u = buscarUsuario(r.texto("email").trim());
        if (u == null || !u.get("senha").getAsString().equals(r.texto("senha")))
            return retorno(0, "E-mail ou senha inválidos");
        return login(u);
    }

    private JsonObject login(JsonObject u) {
        JsonObject l = retorno(1, "");
        for (String c : new String[]{"id", "nome", "email"})
            l.add(c, u.get(c));
        licenca(l, u.get("id").getAsInt());
        return l;
    }

    private JsonObject consultarUsuario(int id) {
        JsonObject u = usuarios.get(id);
        if (u == null)
            return retorno(0, "Usuário não encontrado");
        JsonObject d = u.deepCopy();
        d.remove("senha");
        d.addProperty("success", 1);
        d.addProperty("message", "");
        licenca(d, id);
        return d;
    }

    private JsonObject atualizarUsuario(Requisicao r) {
        JsonObject u = usuarios.get(r.inteiro("id"));
        if (u == null)
            return retorno(0, "Usuário não encontrado");
        if (r.campos.containsKey("senhaAntiga")) {
            if (!u.get("senha").getAsString().equals(r.texto("senhaAntiga")))
                return retorno(0, "Senha atual incorreta");
            u.addProperty("senha", r.texto("senha"));
            return retorno(1, "Senha alterada com sucesso");
        }
        for (String c : CAMPOS_USUARIO)
            if (r.campos.containsKey(c))
                u.addProperty(c, r.texto(c));
        foto(u, "urlImagem", r, "imagem");
        return retorno(1, "Dados alterados com sucesso");
    }

    private JsonObject recuperarSenha(Requisicao r) {
        JsonObject u = buscarUsuario(r.texto("email").trim());
        if (u == null)
            return retorno(0, "E-mail não cadastrado");
        return retorno(1, "Solicitação de recuperação de senha recebida para " + u.get("email").getAsString());
    }

    private JsonObject buscarUsuario(String email) {
        return usuarios.values().stream().filter(u -> u.get("email").getAsString().equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /** premium and diasVencimento come only from recorded orders: each gives DIAS_POR_PEDIDO days from its date. */
    private void licenca(JsonObject o, int idUsuario) {
        LocalDate vencimento = pedidos.stream().filter(p -> p.get("idFisioterapeuta").equals(String.valueOf(idUsuario)))
                .map(p -> LocalDate.parse(p.get("data")).plusDays(DIAS_POR_PEDIDO)).max(Comparator.naturalOrder()).orElse(LocalDate.now());
        long dias = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), vencimento));
        o.addProperty("premium", dias > 0 ? 1 : 0);
        o.addProperty("diasVencimento", dias);
    }

    // ---- patients -------------------------------------------------------------------------

    private JsonObject salvarPaciente(Requisicao r) {
        JsonObject p;
        if (r.campos.containsKey("idPaciente")) {
            p = pacientes.get(r.inteiro("idPaciente"));
            if (p == null)
                return retorno(0, "Paciente não encontrado");
        } else {
            p = new JsonObject();
            p.addProperty("id", proximoId++);
            p.addProperty("idFisioterapeuta", r.inteiro("idFisioterapeuta"));
            p.addProperty("ativo", 1);
            p.addProperty("dataCadastro", LocalDate.now().format(DATA));
            p.addProperty("linkFotoThumb", "");
            pacientes.put(p.get("id").getAsInt(), p);
        }
        for (String c : CAMPOS_PACIENTE)
            p.addProperty(c, r.texto(c));
        foto(p, "linkFotoThumb", r, "foto");
        JsonObject ret = retorno(1, r.campos.containsKey("idPaciente") ? "Paciente alterado com sucesso" : "Paciente cadastrado com sucesso");
        ret.add("idPaciente", p.get("id"));
        return ret;
    }

    private JsonArray listarPacientes(int idFisioterapeuta, Integer ativo) {
        JsonArray lista = new JsonArray();
        pacientes.values().stream()
                .filter(p -> p.get("idFisioterapeuta").getAsInt() == idFisioterapeuta && (ativo == null || p.get("ativo").getAsInt() == ativo))
                .sorted(Comparator.comparing(p -> p.get("nome").getAsString().toLowerCase()))
                .forEach(p -> {
                    JsonObject i = new JsonObject();
                    for (String c : new String[]{"id", "nome", "dataNascimento", "linkFotoThumb"})
                        i.add(c, p.get(c));
                    i.addProperty("avaliacoes", avaliacoesDoPaciente(p.get("id").getAsInt()).size());
                    lista.add(i);
                });
        return lista;
    }

    private JsonObject dadosPaciente(int id) {
        JsonObject p = pacientes.get(id);
        if (p == null)
            return retorno(0, "Paciente não encontrado");
        JsonObject d = p.deepCopy();
        d.addProperty("avaliacoes", avaliacoesDoPaciente(id).size());
        d.add("ultimasEvolucoes", primeiros(listarEvolucoes(id), 3));
        d.add("ultimasAvaliacoes", primeiros(listarAvaliacoes(id), 3));
        return d;
    }

    private JsonObject ativarPaciente(int id, int ativo, String mensagem) {
        JsonObject p = pacientes.get(id);
        if (p == null)
            return retorno(0, "Paciente não encontrado");
        p.addProperty("ativo", ativo);
        return retorno(1, mensagem);
    }

    private JsonObject apagarPaciente(int id) {
        JsonObject p = pacientes.remove(id);
        if (p == null)
            return retorno(0, "Paciente não encontrado");
        apagarMidia(p.get("linkFotoThumb").getAsString());
        avaliacoesDoPaciente(id).forEach(a -> apagarAvaliacao(a.id));
        evolucoes.values().removeIf(e -> e.get("idPaciente").getAsInt() == id);
        return retorno(1, "Paciente apagado com sucesso");
    }

    // ---- evaluations and media ------------------------------------------------------------

    private List<Avaliacao> avaliacoesDoPaciente(int idPaciente) {
        return avaliacoes.values().stream().filter(a -> a.idPaciente == idPaciente).collect(Collectors.toList());
    }

    /** success 0 with idAvaliacao when the patient has an evaluation not yet finalized; success 1 otherwise. */
    private JsonObject verificarAvaliacao(int idPaciente) {
        for (Avaliacao a : avaliacoesDoPaciente(idPaciente))
            if (a.finalizado == 0) {
                JsonObject ret = retorno(0, "Existe uma avaliação em aberto para o paciente");
                ret.addProperty("idAvaliacao", a.id);
                return ret;
            }
        return retorno(1, "");
    }

    private JsonObject cadastrarAvaliacao(Requisicao r) {
        if (!pacientes.containsKey(r.inteiro("idPaciente")))
            return retorno(0, "Paciente não encontrado");
        Avaliacao a = new Avaliacao();
        a.id = proximoId++;
        a.idPaciente = r.inteiro("idPaciente");
        a.idFisioterapeuta = r.inteiro("idFisioterapeuta");
        a.inicio = LocalDateTime.now().format(DATA_HORA);
        // A new record's posture flags start as "0" (not marked), as the app requires them non-null.
        for (String c : new String[]{"cabeca", "ombro", "clavicula", "EIAS", "patela", "tornozeloPe"})
            objeto(a.dados, "exameFisico", "avaliacaoPostural", "vistaAnterior", c).addProperty("alinhamento", "0");
        for (String c : new String[]{"colunaCervical", "colunaToracica", "colunaLombar", "cabeca", "ombro", "escapula", "EIPS", "tornozeloPe"})
            objeto(a.dados, "exameFisico", "avaliacaoPostural", "vistaPosterior", c).addProperty("alinhamento", "0");
        objeto(a.dados, "exameFisico", "avaliacaoPostural", "vistaAnterior", "anguloDeTales").addProperty("simetria", "0");
        objeto(a.dados, "exameFisico", "avaliacaoPostural", "vistaPosterior", "anguloDeTales").addProperty("simetria", "0");
        avaliacoes.put(a.id, a);
        JsonObject ret = retorno(1, "Avaliação cadastrada com sucesso");
        ret.addProperty("idAvaliacao", a.id);
        return ret;
    }

    /** Stores the whole posted Avaliacao; id, status, dates and media URLs stay the server's own. */
    private JsonObject cadastrarExame(Requisicao r) {
        JsonObject dados = JsonParser.parseString(r.corpo).getAsJsonObject();
        Avaliacao a = avaliacoes.get(dados.has("idAvaliacao") ? dados.get("idAvaliacao").getAsInt() : 0);
        if (a == null)
            return retorno(0, "Avaliação não encontrada");
        a.dados = dados;
        return retorno(1, "Avaliação salva com sucesso");
    }

    private JsonObject dadosAvaliacao(Avaliacao a) {
        JsonObject d = a.dados.deepCopy();
        d.addProperty("idAvaliacao", a.id);
        d.addProperty("finalizado", a.finalizado);
        d.addProperty("dataInicioAvaliacao", a.inicio);
        if (a.fim != null)
            d.addProperty("dataFimAvaliacao", a.fim);
        JsonArray fotos = new JsonArray();
        a.midias.getOrDefault(MIDIA_FOTOS, List.of()).forEach(fotos::add);
        objeto(d, "ANAMNESE", "examesComplementares").add("mediaFotos", fotos);
        CAMPOS_MIDIA.forEach((idMedia, campo) -> {
            List<String> l = a.midias.getOrDefault(idMedia, List.of());
            objeto(d, Arrays.copyOf(campo, campo.length - 1)).addProperty(campo[campo.length - 1], l.isEmpty() ? "" : l.get(0));
        });
        return d;
    }

    private JsonObject finalizarAvaliacao(int id) {
        Avaliacao a = avaliacoes.get(id);
        if (a == null)
            return retorno(0, "Avaliação não encontrada");
        a.finalizado = 1;
        a.fim = LocalDateTime.now().format(DATA_HORA);
        return retorno(1, "Avaliação finalizada com sucesso");
    }

    /** Newest first; numAvaliacao counts the patient's evaluations from the oldest (1). */
    private JsonArray listarAvaliacoes(int idPaciente) {
        List<Avaliacao> l = avaliacoesDoPaciente(idPaciente);
        JsonArray lista = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.get(i).id);
            o.addProperty("numAvaliacao", String.valueOf(i + 1));
            o.addProperty("dataHora", l.get(i).inicio);
            lista.add(o);
        }
        return lista;
    }

    private JsonObject apagarAvaliacao(int id) {
        Avaliacao a = avaliacoes.remove(id);
        if (a == null)
            return retorno(0, "Avaliação não encontrada");
        a.midias.values().forEach(l -> l.forEach(this::apagarMidia));
        return retorno(1, "Avaliação apagada com sucesso");
    }

    /** Files in "media" replace the media id's file; files in "media[]" are added to it; a text field media="" removes it. */
    private JsonObject cadastrarMedia(Requisicao r) {
        Avaliacao a = avaliacoes.get(r.inteiro("idAvaliacao"));
        if (a == null)
            return retorno(0, "Avaliação não encontrada");
        List<String> l = a.midias.computeIfAbsent(r.texto("idMedia"), k -> new ArrayList<>());
        List<Arquivo> enviados = r.arquivos.getOrDefault("media[]", r.arquivos.get("media"));
        if (enviados == null || !r.arquivos.containsKey("media[]")) {
            l.forEach(this::apagarMidia);
            l.clear();
        }
        if (enviados == null)
            return retorno(1, "Arquivo removido com sucesso");
        enviados.forEach(arq -> l.add(guardarMidia(arq)));
        return retorno(1, "Arquivo enviado com sucesso");
    }

    private JsonObject removerMedia(Requisicao r) {
        Avaliacao a = avaliacoes.get(r.inteiro("idAvaliacao"));
        List<String> l = a == null ? null : a.midias.get(r.texto("idMedia"));
        int indice = r.inteiro("numMedia") - 1;
        if (l == null || indice < 0 || indice >= l.size())
            return retorno(0, "Arquivo não encontrado");
        apagarMidia(l.remove(indice));
        return retorno(1, "Arquivo removido com sucesso");
    }

    private String guardarMidia(Arquivo a) {
        int id = proximoId++;
        midias.put(id, a);
        return url + "/midia/" + id + "/" + URLEncoder.encode(a.nome(), StandardCharsets.UTF_8).replace("+", "%20");
    }

    private void apagarMidia(String endereco) {
        if (endereco.startsWith(url + "/midia/"))
            midias.remove(Integer.parseInt(endereco.substring(url.length()).split("/")[2]));
    }

    /** A file part in campo replaces the photo at chave; a text field campo="" removes it. */
    private void foto(JsonObject o, String chave, Requisicao r, String campo) {
        List<Arquivo> l = r.arquivos.get(campo);
        if (l != null || "".equals(r.campos.get(campo))) {
            apagarMidia(o.get(chave).getAsString());
            o.addProperty(chave, l == null ? "" : guardarMidia(l.get(0)));
        }
    }

    // ---- evolutions -----------------------------------------------------------------------

    private JsonObject cadastrarEvolucao(Requisicao r) {
        if (!pacientes.containsKey(r.inteiro("idPaciente")))
            return retorno(0, "Paciente não encontrado");
        JsonObject e = new JsonObject();
        e.addProperty("id", proximoId++);
        e.addProperty("idPaciente", r.inteiro("idPaciente"));
        e.addProperty("idFisioterapeuta", r.inteiro("idFisioterapeuta"));
        e.addProperty("descricao", r.texto("descricao"));
        e.addProperty("dataHora", r.texto("dataHora"));
        evolucoes.put(e.get("id").getAsInt(), e);
        return retorno(1, "Evolução cadastrada com sucesso");
    }

    /** Newest first; numEvolucao counts the patient's evolutions from the oldest (1). */
    private JsonArray listarEvolucoes(int idPaciente) {
        List<JsonObject> l = evolucoes.values().stream().filter(e -> e.get("idPaciente").getAsInt() == idPaciente).collect(Collectors.toList());
        JsonArray lista = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.add("id", l.get(i).get("id"));
            o.addProperty("numEvolucao", String.valueOf(i + 1));
            o.add("dataHora", l.get(i).get("dataHora"));
            lista.add(o);
        }
        return lista;
    }

    private JsonObject dadosEvolucao(int id) {
        JsonObject e = evolucoes.get(id);
        if (e == null)
            return retorno(0, "Evolução não encontrada");
        JsonObject d = new JsonObject();
        d.add("descricao", e.get("descricao"));
        d.add("dataHora", e.get("dataHora"));
        return d;
    }

    // ---- orders and Cielo -----------------------------------------------------------------

    private JsonObject cadastrarPedido(Requisicao r) {
        if (!usuarios.containsKey(r.inteiro("idFisioterapeuta")))
            return retorno(0, "Usuário não encontrado");
        Map<String, String> p = new HashMap<>(r.campos);
        p.put("data", LocalDate.now().toString());
        pedidos.add(p);
        return retorno(1, "Pedido registrado com sucesso");
    }

    /** DadosPagamento of the account's orders, newest first, with the card of each Cielo sale. */
    private JsonObject listarPedidos(int idFisioterapeuta) {
        JsonObject d = new JsonObject();
        JsonArray lista = new JsonArray();
        d.addProperty("valorPremium", "");
        d.addProperty("proximaCobranca", "");
        for (int k = pedidos.size() - 1; k >= 0; k--) {
            Map<String, String> p = pedidos.get(k);
            if (!p.get("idFisioterapeuta").equals(String.valueOf(idFisioterapeuta)))
                continue;
            JsonObject venda = vendas.get(p.get("PaymentId"));
            JsonObject cartao = venda == null ? new JsonObject() : venda.getAsJsonObject("Payment").getAsJsonObject("CreditCard");
            JsonObject i = new JsonObject();
            i.addProperty("dataCobranca", LocalDate.parse(p.get("data")).format(DATA));
            i.addProperty("bandeiraCartao", cartao.has("Brand") ? cartao.get("Brand").getAsString() : "");
            i.addProperty("numCartao", cartao.has("CardNumber") ? cartao.get("CardNumber").getAsString() : "");
            i.addProperty("valor", reais(p.getOrDefault("Amount", "0")));
            if (lista.size() == 0) {
                d.addProperty("valorPremium", i.get("valor").getAsString());
                d.addProperty("proximaCobranca", p.getOrDefault("NextRecurrency", ""));
            }
            lista.add(i);
        }
        d.add("pagamentos", lista);
        return d;
    }

    private static String reais(String centavos) {
        return String.format(new Locale("pt", "BR"), "%.2f", Integer.parseInt(centavos.trim()) / 100.0);
    }

    /** Cielo POST /1/sales: records the sale and answers it declined (Status 3) unless aprovarPagamentos(true). */
    private JsonObject vender(Requisicao r) {
        // A body without Payment or Payment.CreditCard.CardNumber throws here, and the handler
        // answers 500 with the exception text. Cielo answers such requests with 400 and a list of
        // error codes.
        JsonObject venda = JsonParser.parseString(r.corpo).getAsJsonObject();
        JsonObject pagamento = venda.getAsJsonObject("Payment");
        JsonObject cartao = pagamento.getAsJsonObject("CreditCard");
        String numero = cartao.get("CardNumber").getAsString();
        cartao.addProperty("CardNumber", numero.substring(0, Math.min(6, numero.length())) + "******" + numero.substring(Math.max(0, numero.length() - 4)));
        cartao.remove("SecurityCode");
        String id = UUID.randomUUID().toString();
        pagamento.addProperty("PaymentId", id);
        pagamento.addProperty("Tid", String.valueOf(1_000_000_000L + aleatorio.nextInt(999_999_999)));
        pagamento.addProperty("ProofOfSale", String.format("%06d", aleatorio.nextInt(1_000_000)));
        pagamento.addProperty("ReceivedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonObject recorrencia = pagamento.has("RecurrentPayment") ? pagamento.getAsJsonObject("RecurrentPayment") : new JsonObject();
        pagamento.add("RecurrentPayment", recorrencia);
        // The outcome depends only on aprovar, never on the card number or amount. Cielo's
        // sandbox, by contrast, chooses it from the card number's last digit.
        if (aprovar) {
            // Status 2 is given even when the request sets Capture to false. In that case Cielo
            // answers 1 (authorized, not captured).
            pagamento.addProperty("Status", 2);
            pagamento.addProperty("ReturnCode", "00");
            pagamento.addProperty("ReturnMessage", "Transacao autorizada");
            pagamento.addProperty("AuthorizationCode", String.format("%06d", aleatorio.nextInt(1_000_000)));
            String idRecorrencia = UUID.randomUUID().toString();
            recorrencia.addProperty("RecurrentPaymentId", idRecorrencia);
            // Always one month from today, whatever RecurrentPayment.Interval or StartDate say.
            // Cielo derives the next charge from those fields.
            recorrencia.addProperty("NextRecurrency", LocalDate.now().plusMonths(1).toString());
            recorrencia.addProperty("ReasonCode", 0);
            recorrencia.addProperty("ReasonMessage", "Successful");
            JsonObject link = new JsonObject();
            link.addProperty("Method", "GET");
            link.addProperty("Rel", "recurrentPayment");
            // This server has no route for /1/RecurrentPayment, so a GET on this Href falls
            // through executar's default and gets 404. Cielo's query API returns the recurrence
            // there instead.
            link.addProperty("Href", url + "/1/RecurrentPayment/" + idRecorrencia);
            recorrencia.add("Link", link);
        } else {
            pagamento.addProperty("Status", 3);
            pagamento.addProperty("ReturnCode", "05");
            pagamento.addProperty("ReturnMessage", "Nao Autorizada");
            recorrencia.addProperty("ReasonCode", 7);
            recorrencia.addProperty("ReasonMessage", "Denied");
        }
        vendas.put(id, venda);
        return venda;
    }

    // ---- PDF exports ----------------------------------------------------------------------

    private byte[] exportarAvaliacao(int id) throws IOException {
        Avaliacao a = avaliacoes.get(id);
        if (a == null)
            return null;
        String nome = pacientes.containsKey(a.idPaciente) ? pacientes.get(a.idPaciente).get("nome").getAsString() : "";
        return pdf("Avaliação " + id + " - " + nome, new GsonBuilder().setPrettyPrinting().create().toJson(dadosAvaliacao(a)));
    }

    private byte[] exportarEvolucao(int id) throws IOException {
        JsonObject e = evolucoes.get(id);
        if (e == null)
            return null;
        JsonObject p = pacientes.get(e.get("idPaciente").getAsInt());
        return pdf("Evolução - " + (p == null ? "" : p.get("nome").getAsString()),
                "Data: " + e.get("dataHora").getAsString() + "\n\n" + e.get("descricao").getAsString());
    }

    /** A4 pages of Helvetica 10, the text wrapped at 90 characters; characters the font lacks become '?'. */
    private static byte[] pdf(String titulo, String texto) throws IOException {
        List<String> linhas = new ArrayList<>();
        for (String l : (titulo + "\n\n" + texto).replace("\t", "    ").split("\r?\n", -1)) {
            StringBuilder s = new StringBuilder();
            for (char c : l.toCharArray()) {
                try {
                    PDType1Font.HELVETICA.encode(String.valueOf(c));
                    s.append(c);
                } catch (IllegalArgumentException ex) {
                    s.append('?');
                }
            }
            do {
                int n = Math.min(90, s.length());
                linhas.add(s.substring(0, n));
                s.delete(0, n);
            } while (s.length() > 0);
        }
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < linhas.size(); i += 58) {
                PDPage pagina = new PDPage(PDRectangle.A4);
                doc.addPage(pagina);
                try (PDPageContentStream cs = new PDPageContentStream(doc, pagina)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 10);
                    cs.setLeading(13);
                    cs.newLineAtOffset(40, 800);
                    for (String l : linhas.subList(i, Math.min(linhas.size(), i + 58))) {
                        cs.showText(l);
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            doc.save(saida);
            return saida.toByteArray();
        }
    }

    // ---- HTTP and JSON helpers ------------------------------------------------------------

    private static JsonObject retorno(int success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray primeiros(JsonArray a, int n) {
        JsonArray r = new JsonArray();
        for (int i = 0; i < Math.min(n, a.size()); i++)
            r.add(a.get(i));
        return r;
    }

    /** The object at the path of keys inside o, creating the missing ones. */
    private static JsonObject objeto(JsonObject o, String... chaves) {
        for (String c : chaves) {
            if (!o.has(c) || !o.get(c).isJsonObject())
                o.add(c, new JsonObject());
            o = o.getAsJsonObject(c);
        }
        return o;
    }

    /** Query string, plus an urlencoded, multipart/form-data or raw (JSON) body. */
    private static Requisicao ler(HttpExchange ex) throws IOException {
        Requisicao r = new Requisicao();
        lerCampos(ex.getRequestURI().getRawQuery(), r.campos);
        byte[] corpo = ex.getRequestBody().readAllBytes();
        String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (tipo.startsWith("multipart/form-data")) {
            String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", "").trim();
            String s = new String(corpo, StandardCharsets.ISO_8859_1);
            for (int i = s.indexOf(limite); i >= 0 && !s.startsWith("--", i + limite.length()); ) {
                int inicio = i + limite.length() + 2, cabecalhoFim = s.indexOf("\r\n\r\n", inicio), fim = s.indexOf("\r\n" + limite, cabecalhoFim);
                String cabecalho = s.substring(inicio, cabecalhoFim);
                byte[] conteudo = Arrays.copyOfRange(corpo, cabecalhoFim + 4, fim);
                String nome = atributo(cabecalho, "[;\\s]name=\"([^\"]*)\""), arquivo = atributo(cabecalho, "filename=\"([^\"]*)\"");
                if (arquivo == null) {
                    r.campos.put(nome, new String(conteudo, StandardCharsets.UTF_8));
                } else {
                    String tipoArquivo = atributo(cabecalho, "(?i)Content-Type:\\s*([^\\r\\n;]+)");
                    if (tipoArquivo == null || tipoArquivo.equals("application/octet-stream"))
                        tipoArquivo = URLConnection.guessContentTypeFromName(arquivo);
                    r.arquivos.computeIfAbsent(nome, k -> new ArrayList<>()).add(new Arquivo(arquivo, tipoArquivo == null ? "application/octet-stream" : tipoArquivo, conteudo));
                }
                i = fim + 2;
            }
        } else if (tipo.contains("x-www-form-urlencoded")) {
            lerCampos(new String(corpo, StandardCharsets.UTF_8), r.campos);
        } else {
            r.corpo = new String(corpo, StandardCharsets.UTF_8).trim();
        }
        return r;
    }

    private static String atributo(String texto, String expressao) {
        Matcher m = Pattern.compile(expressao).matcher(texto);
        return m.find() ? m.group(1) : null;
    }

    private static void lerCampos(String texto, Map<String, String> campos) {
        if (texto == null || texto.isEmpty())
            return;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0)
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
    }

    private static void responder(HttpExchange ex, int status, String tipo, byte[] dados) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(status, dados.length == 0 ? -1 : dados.length);
        if (dados.length > 0)
            ex.getResponseBody().write(dados);
    }
}
