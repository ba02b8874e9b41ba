/*
 * Each server call of the app is wrapped in a static method here. A method builds a URL from
 * Constantes.URL_SERVIDOR plus a Metodos path, and fills one of three request helpers: UtilPost
 * for form fields, UtilMultipart for fields plus files, or UtilPostRaw for a JSON body. It then
 * reads the reply through finish() and maps it to an entity class with Gson. Many calls read
 * shared state from App.getInstancia(), such as the logged-in user's id, the current evaluation or
 * its prepared JSON, so that state must be set before they run. Every failure is rethrown as a
 * plain Exception carrying only the original message.
 */
package br.com.cydaro.fisio.auxiliar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.AvaliacaoPaciente;
import br.com.cydaro.fisio.entidade.Cielo;
import br.com.cydaro.fisio.entidade.CieloResposta;
import br.com.cydaro.fisio.entidade.DadosPagamento;
import br.com.cydaro.fisio.entidade.DadosUsuario;
import br.com.cydaro.fisio.entidade.Evolucao;
import br.com.cydaro.fisio.entidade.EvolucaoPaciente;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.entidade.ListaPacienteConsulta;
import br.com.cydaro.fisio.entidade.PacienteCadastro;
import br.com.cydaro.fisio.entidade.RetornoLogin;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.entidade.RetornoRecuperarSenha;
import br.com.cydaro.fisio.entidade.UsuarioCadastro;
import br.com.cydaro.fisio.enums.EnumTipoMedia;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own. Every method is static, creates its own request helper and Gson
 * instance, and blocks on network I/O. On Android these methods must therefore run off the main
 * thread, where the platform rejects network work.
 */
public class Servico
{
	/**
	 * Runs two stages: first the cheap local test in isNetworkAvailable, then a real request to
	 * Constantes.URL_CONEXAO only if that passes. It returns true only for HTTP 200, so a network
	 * that is up but answers with a redirect or an error counts as offline. The context argument
	 * is not read, because the system service comes from App.
	 */
	public static boolean isConectado(Context context)
	{
		if(isNetworkAvailable()){
			try {
				HttpURLConnection urlc = (HttpURLConnection) (new URL(Constantes.URL_CONEXAO).openConnection());
				urlc.setRequestProperty("User-Agent", "Test");
				// The probe is one-shot, so it asks the server not to keep the connection open
				// afterwards.
				urlc.setRequestProperty("Connection", "close");
				// Caps the connect phase at 1500 ms so a dead route fails fast. The timeout's
				// IOException lands in the catch below and yields false.
				urlc.setConnectTimeout(1500);
				urlc.connect();
				// getResponseCode blocks until the status line arrives. Any code other than 200,
				// for example 301 or 503, gives false.
				return (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
			} catch (IOException e) {
				Log.e("ERRO_ACESSO", "Error checking internet connection", e);
				return false;
			}
		} else {
			// No active network, so the HTTP probe is skipped and control falls through to false.
			Log.d("ERRO_ACESSO", "No network available!");
		}
		return false;
	}

	/**
	 * Reports only whether some network is active. A non-null NetworkInfo does not prove the
	 * server is reachable, which is why isConectado follows it with a real request.
	 */
	private static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstancia().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * Sends email and password as plain form fields and maps the reply to RetornoLogin. The
	 * password goes out exactly as given, with no Util.getHashSHA1 applied here, unlike in
	 * alterarSenha.
	 */
	public static RetornoLogin logar(String email, String senha) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.EFETUAR_LOGIN;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("email", email);
			utilPost.addFormField("senha", senha);
			// finish() sends the request and yields the reply body. An empty body makes Gson's
			// fromJson return null rather than throw, so callers should check the result for null.
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoLogin retorno = gson.fromJson(jsonResult, RetornoLogin.class);

			return retorno;
		} catch (Exception e) {
			// Rewrapping keeps only the message. The original exception type and stack trace are
			// dropped, and a NullPointerException may arrive here with a null message. Every
			// method below follows the same pattern.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Registers a new user with a multipart request, so an optional profile image can travel with
	 * the text fields. The reply is parsed as RetornoLogin, the same shape a login returns.
	 */
	public static RetornoLogin cadastrar(UsuarioCadastro usuario) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CADASTRAR_USUARIO;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("email", usuario.getEmail());
			multipart.addFormField("senha", usuario.getSenha());
			multipart.addFormField("nome", usuario.getNome());
			multipart.addFormField("cidade", usuario.getCidade());
			multipart.addFormField("uf", usuario.getUF());
			multipart.addFormField("cpf", usuario.getCpf());
			multipart.addFormField("crefito", usuario.getCrefito());
			multipart.addFormField("miniCv", usuario.getMiniCv());
			// Line feeds are stripped from the phone before sending. getTel() must not be null,
			// otherwise replace throws and the call fails through the catch.
			multipart.addFormField("tel", usuario.getTel().replace("\n",""));
			multipart.addFormField("logradouro", usuario.getLogradouro());
			multipart.addFormField("complemento", usuario.getComplemento());
			multipart.addFormField("cep", usuario.getCep());
			// Attaches the image only when a path was set. The same path string both opens the
			// File and is passed as the FilePath's second argument.
			if (!Util.isVazia(usuario.getImagem())) {
				multipart.addFilePart("imagem", new FilePath(new File(usuario.getImagem()), usuario.getImagem()));
			}

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoLogin retorno = gson.fromJson(jsonResult, RetornoLogin.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Posts only the email, and the outcome comes back as RetornoRecuperarSenha.
	 */
	public static RetornoRecuperarSenha recuperarSenha(String email) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.RECUPERAR_SENHA;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("email", email);
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoRecuperarSenha retorno = gson.fromJson(jsonResult, RetornoRecuperarSenha.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The therapist id travels in the query string even though the request goes through UtilPost
	 * with no form fields. For id 42 the URL ends in "?idFisioterapeuta=42". The three
	 * consultarPacientes methods differ only in the Metodos path.
	 */
	public static List<ListaPacienteConsulta> consultarPacientesAtivos(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_PACIENTES_ATIVOS + "?idFisioterapeuta=" + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type that erasure would
			// otherwise lose. This lets Gson build ListaPacienteConsulta objects instead of
			// generic maps.
			Type type = new TypeToken<ArrayList<ListaPacienteConsulta>>() {}.getType();
			List<ListaPacienteConsulta> lista = gson.fromJson(jsonResult, type);

			return lista;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same request and parsing as consultarPacientesAtivos, sent to the archived-patients path.
	 */
	public static List<ListaPacienteConsulta> consultarPacientesArquivados(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_PACIENTES_ARQUIVADOS + "?idFisioterapeuta=" + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<ListaPacienteConsulta>>() {}.getType();
			List<ListaPacienteConsulta> lista = gson.fromJson(jsonResult, type);

			return lista;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same as the two methods above, sent to the path for every patient of the therapist.
	 */
	public static List<ListaPacienteConsulta> consultarPacientesTodos(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_PACIENTES_TODOS + "?idFisioterapeuta=" + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<ListaPacienteConsulta>>() {}.getType();
			List<ListaPacienteConsulta> lista = gson.fromJson(jsonResult, type);

			return lista;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The id is concatenated straight after Metodos.ARQUIVAR_PACIENTE with no separator, so that
	 * constant must already end where the id belongs. ativarPaciente, the exclusion methods,
	 * consultarEvolucao and others build their URLs the same way.
	 */
	public static RetornoPadrao arquivarPaciente(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ARQUIVAR_PACIENTE + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Reverses arquivarPaciente through its own path, and the reply has the same RetornoPadrao
	 * shape.
	 */
	public static RetornoPadrao ativarPaciente(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ATIVAR_PACIENTE + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Uses the same id-suffix URL form as arquivarPaciente, with the reply parsed as
	 * RetornoPadrao.
	 */
	public static RetornoPadrao excluirPaciente(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.EXCLUIR_PACIENTE + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Deletes an evaluation by its id, using the id-suffix URL form.
	 */
	public static RetornoPadrao excluirAvaliacao(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.EXCLUIR_AVALIACAO + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Deletes an evolution entry by its id, in the same way as excluirAvaliacao.
	 */
	public static RetornoPadrao excluirEvolucao(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.EXCLUIR_EVOLUCAO + id;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Records an evolution note for a patient. The therapist id comes from the logged-in user in
	 * App, so getUsuario() must be set, or the resulting NullPointerException is rethrown by the
	 * catch. dataHora is forwarded as given, with no formatting here.
	 */
	public static RetornoPadrao registrarEvolucao(int idPaciente, String descricao, String dataHora) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CADASTRAR_EVOLUCAO;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idPaciente", idPaciente);
			multipart.addFormField("idFisioterapeuta", App.getInstancia().getUsuario().getId());
			multipart.addFormField("descricao", descricao);
			multipart.addFormField("dataHora", dataHora);

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Looks up the logged-in user's own record. The id comes from App and is appended to the path,
	 * so no argument is needed.
	 */
	public static DadosUsuario buscarUsuario() throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_USUARIO + App.getInstancia().getUsuario().getId();
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			DadosUsuario retorno = gson.fromJson(jsonResult, DadosUsuario.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Builds the full patient form in one multipart request, passing every getter's value to
	 * addFormField as it is. The photo is added as a file part between cep and convenio, and only
	 * when a path is set.
	 */
	public static RetornoPadrao registrarPaciente(PacienteCadastro paciente) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CADASTRAR_PACIENTE;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idFisioterapeuta", String.valueOf(App.getInstancia().getUsuario().getId()));
			multipart.addFormField("nome", paciente.getNome());
			multipart.addFormField("dataNascimento", paciente.getDataNascimento());
			multipart.addFormField("genero", paciente.getGenero());
			multipart.addFormField("naturalidade", paciente.getNaturalidade());
			multipart.addFormField("estadoCivil", paciente.getEstadoCivil());
			multipart.addFormField("profissao", paciente.getProfissao());
			multipart.addFormField("email", paciente.getEmail());
			// As in cadastrar, line feeds are removed from the phone, and a null telefone makes
			// this line throw.
			multipart.addFormField("telefone", paciente.getTelefone().replace("\n", ""));
			multipart.addFormField("uf", paciente.getUf());
			multipart.addFormField("cidade", paciente.getCidade());
			multipart.addFormField("endereco", paciente.getEndereco());
			multipart.addFormField("complemento", paciente.getComplemento());
			multipart.addFormField("cep", paciente.getCep());
			if (!Util.isVazia(paciente.getFoto())) {
				multipart.addFilePart("foto", new FilePath(new File(paciente.getFoto()), paciente.getFoto()));
			}
			multipart.addFormField("convenio", paciente.getConvenio());
			multipart.addFormField("rg", paciente.getRg());
			multipart.addFormField("orgaoExpedidor", paciente.getOrgaoExpedidor());
			multipart.addFormField("cpf", paciente.getCpf());
			multipart.addFormField("numeroConvenio", paciente.getNumeroConvenio());
			multipart.addFormField("dataValidadeConvenio", paciente.getDataValidadeConvenio());
			multipart.addFormField("responsavel", paciente.getResponsavel());
			multipart.addFormField("telResponsavel", paciente.getTelResponsavel());

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Sends a profile edit. The user id always comes from App, never from dados.
	 */
	public static RetornoPadrao alterarDadosUsario(DadosUsuario dados) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ALTERAR_DADOS_USUARIO;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("id", String.valueOf(App.getInstancia().getUsuario().getId()));
			multipart.addFormField("nome", dados.getNome());
			multipart.addFormField("cidade", dados.getCidade());
			multipart.addFormField("uf", dados.getUf());
			multipart.addFormField("crefito", dados.getCrefito());
			multipart.addFormField("miniCv", dados.getMiniCv());
			multipart.addFormField("tel", dados.getTel().replace("\n",""));
			multipart.addFormField("logradouro", dados.getLogradouro());
			multipart.addFormField("complemento", dados.getComplemento());
			multipart.addFormField("cep", dados.getCep());

			// Removal wins over replacement. When isRemoverFoto() is true, an empty imagem text
			// field is sent and any path in getImagem() is ignored. When neither case applies, no
			// imagem part is sent at all.
			if (dados.isRemoverFoto()) {
				multipart.addFormField("imagem", "");
			} else if (!Util.isVazia(dados.getImagem())) {
				multipart.addFilePart("imagem", new FilePath(new File(dados.getImagem()), dados.getImagem()));
			}

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Both passwords pass through Util.getHashSHA1 before sending. The request goes to the same
	 * Metodos.ALTERAR_DADOS_USUARIO path as alterarDadosUsario. It differs from that call only in
	 * its field set and in using plain form encoding instead of multipart.
	 */
	public static RetornoPadrao alterarSenha(String senhaAntiga, String senha) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ALTERAR_DADOS_USUARIO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("id", App.getInstancia().getUsuario().getId());
			utilPost.addFormField("senhaAntiga", Util.getHashSHA1(senhaAntiga));
			utilPost.addFormField("senha", Util.getHashSHA1(senha));
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Mirrors registrarPaciente field for field, adding idPaciente from paciente.getId() to name
	 * the record being changed.
	 */
	public static RetornoPadrao alterarPaciente(PacienteCadastro paciente) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ALTERAR_PACIENTE;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idPaciente", String.valueOf(paciente.getId()));
			multipart.addFormField("idFisioterapeuta", String.valueOf(App.getInstancia().getUsuario().getId()));
			multipart.addFormField("nome", paciente.getNome());
			multipart.addFormField("dataNascimento", paciente.getDataNascimento());
			multipart.addFormField("genero", paciente.getGenero());
			multipart.addFormField("naturalidade", paciente.getNaturalidade());
			multipart.addFormField("estadoCivil", paciente.getEstadoCivil());
			multipart.addFormField("profissao", paciente.getProfissao());
			multipart.addFormField("email", paciente.getEmail());
			multipart.addFormField("telefone", paciente.getTelefone().replace("\n", ""));
			multipart.addFormField("uf", paciente.getUf());
			multipart.addFormField("cidade", paciente.getCidade());
			multipart.addFormField("endereco", paciente.getEndereco());
			multipart.addFormField("complemento", paciente.getComplemento());
			multipart.addFormField("cep", paciente.getCep());
			// Uses the same precedence as alterarDadosUsario. It sends an empty foto field when
			// removal is requested, a file part when a new path exists, and nothing otherwise.
			if (paciente.isRemoverFoto()) {
				multipart.addFormField("foto", "");
			} else if (!Util.isVazia(paciente.getFoto())) {
				multipart.addFilePart("foto", new FilePath(new File(paciente.getFoto()), paciente.getFoto()));
			}
			multipart.addFormField("convenio", paciente.getConvenio());
			multipart.addFormField("rg", paciente.getRg());
			multipart.addFormField("orgaoExpedidor", paciente.getOrgaoExpedidor());
			multipart.addFormField("cpf", paciente.getCpf());
			multipart.addFormField("numeroConvenio", paciente.getNumeroConvenio());
			multipart.addFormField("dataValidadeConvenio", paciente.getDataValidadeConvenio());
			multipart.addFormField("responsavel", paciente.getResponsavel());
			multipart.addFormField("telResponsavel", paciente.getTelResponsavel());

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The "&" before idFisioterapeuta means Metodos.CONSULTAR_PACIENTE must already open the query
	 * string, with the patient id as its first value. For patient 7 and user 3 the tail reads
	 * "7&idFisioterapeuta=3".
	 */
	public static PacienteCadastro consultarPaciente(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_PACIENTE + id + "&idFisioterapeuta=" + App.getInstancia().getUsuario().getId();
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			PacienteCadastro retorno = gson.fromJson(jsonResult, PacienteCadastro.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Lists a patient's evolution entries. The id is appended to Metodos.LISTAR_EVOLUCAO, and the
	 * TypeToken keeps EvolucaoPaciente as the element type.
	 */
	public static List<EvolucaoPaciente> consultarEvolucoes(int id) throws Exception {
		try {

			String href = Constantes.URL_SERVIDOR + Metodos.LISTAR_EVOLUCAO + id;

			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			List<EvolucaoPaciente> lista = gson.fromJson(jsonResult, new TypeToken<ArrayList<EvolucaoPaciente>>(){}.getType());

			return lista;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Fetches one evaluation by id and maps the reply directly to Avaliacao.
	 */
	public static Avaliacao consultarAvaliacao(int id) throws Exception {
		try {

			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_AVALIACAO + id;

			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			Avaliacao avaliacao = gson.fromJson(jsonResult, Avaliacao.class);

			return avaliacao;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Takes no arguments, because the body is the evaluation JSON already held by App. It is
	 * posted raw through UtilPostRaw rather than as form fields, so that JSON must be prepared
	 * before this call.
	 */
	public static RetornoPadrao salvarAvaliacao() throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.SALVAR_EXAME;

			String json = App.getInstancia().getAvaliacaoJson();
			String jsonResult = new UtilPostRaw(href, json).finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Sends the patient id and the logged-in therapist's id as form fields, and the answer comes
	 * back inside RetornoPadrao.
	 */
	public static RetornoPadrao verificarAvaliacao(int idPaciente) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.VERIFICAR_AVALIACAO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("idPaciente", idPaciente);
			utilPost.addFormField("idFisioterapeuta", App.getInstancia().getUsuario().getId());

			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Sends the same two fields as verificarAvaliacao to the registration path.
	 */
	public static RetornoPadrao cadastrarAvaliacao(int idPaciente) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CADASTRAR_AVALIACAO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("idPaciente", idPaciente);
			utilPost.addFormField("idFisioterapeuta", App.getInstancia().getUsuario().getId());

			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Uploads media for the evaluation currently held in App, so getAvaliacao() must be set first.
	 * idMedia names the media slot and decides how the files are sent.
	 */
	public static RetornoPadrao enviarArquivo(String idMedia, List<FilePath> filePaths) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ENVIAR_ARQUIVO;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idAvaliacao", App.getInstancia().getAvaliacao().getIdAvaliacao());
			multipart.addFormField("idMedia", idMedia);

			// Anamnesis photos are sent as an array; other media types as a single file
			if (idMedia == EnumTipoMedia.AnamneseFoto) {
				// With three paths in filePaths, three parts all named media[] are added in list
				// order. An empty list sends the form with no file part.
				for (int i= 0; i < filePaths.size(); i++) {
					multipart.addFilePart("media[]", filePaths.get(i));
				}
			} else {
				// Only the first path is used and any extra elements are ignored. An empty list
				// throws IndexOutOfBoundsException, which the catch reports as a plain Exception.
				multipart.addFilePart("media", filePaths.get(0));
			}

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Clears a media slot by posting to the same ENVIAR_ARQUIVO path as enviarArquivo, with an
	 * empty media text field in place of a file.
	 */
	public static RetornoPadrao excluirArquivo(String idMedia) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.ENVIAR_ARQUIVO;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idAvaliacao", App.getInstancia().getAvaliacao().getIdAvaliacao());
			multipart.addFormField("idMedia", idMedia);
			multipart.addFormField("media", "");

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Unlike excluirArquivo, this goes to the REMOVER_MEDIA path. It sends numMedia so a single
	 * item inside the slot named by idMedia can be picked out.
	 */
	public static RetornoPadrao excluirMedia(String idMedia, int numMedia) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.REMOVER_MEDIA;
			UtilMultipart multipart = new UtilMultipart(href, "UTF-8");
			multipart.addFormField("idAvaliacao", App.getInstancia().getAvaliacao().getIdAvaliacao());
			multipart.addFormField("idMedia", idMedia);
			multipart.addFormField("numMedia", numMedia);

			String jsonResult = multipart.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Closes the evaluation held in App, so getAvaliacao() must be set.
	 */
	public static RetornoPadrao finalizarAvaliacao() throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.FINALIZAR_AVALIACAO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("idAvaliacao", App.getInstancia().getAvaliacao().getIdAvaliacao());

			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Does the same as the overload above for an explicit id, without reading any evaluation from
	 * App.
	 */
	public static RetornoPadrao finalizarAvaliacao(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.FINALIZAR_AVALIACAO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("idAvaliacao", id);

			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Fetches one evolution entry by its id, appended to Metodos.CONSULTAR_EVOLUCAO.
	 */
	public static Evolucao consultarEvolucao(int id) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CONSULTAR_EVOLUCAO + id;

			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			Evolucao retorno = gson.fromJson(jsonResult, Evolucao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Uses the same query shape as consultarPaciente: the patient id first, then
	 * "&idFisioterapeuta=" with the logged-in user's id. The reply is parsed into a list of
	 * AvaliacaoPaciente.
	 */
	public static List<AvaliacaoPaciente> consultarAvaliacoes(int idPaciente) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.LISTAR_AVALIACAO + idPaciente +
					"&idFisioterapeuta=" + App.getInstancia().getUsuario().getId();

			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			List<AvaliacaoPaciente> lista = gson.fromJson(jsonResult, new TypeToken<ArrayList<AvaliacaoPaciente>>(){}.getType());

			return lista;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Unlike the other calls, this goes to Constantes.URL_CIELO instead of the app server. The
	 * Cielo object is serialized with Gson and handed to finish(json) rather than to the
	 * constructor, and the reply becomes CieloResposta.
	 */
	public static CieloResposta requisicaoCielo(Cielo c)throws Exception
	{
		try {
			String href = Constantes.URL_CIELO + Metodos.REQUISICAO_CIELO;
			String json = new Gson().toJson(c);

			String jsonResult = new UtilPostRawCielo(href).finish(json).toString();
			Gson gson = new Gson();
			CieloResposta retorno = gson.fromJson(jsonResult, CieloResposta.class);
			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Records the payment outcome on the app server by copying fields out of a CieloResposta.
	 * Every link in getPayment().getRecurrentPaymentResposta().getLink() must be non-null.
	 * Otherwise a NullPointerException is raised and rethrown by the catch, possibly with a null
	 * message.
	 */
	public static RetornoPadrao cadastrarPedido(CieloResposta cieloResposta) throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.CADASTRAR_PEDIDO;
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			utilPost.addFormField("idFisioterapeuta", App.getInstancia().getUsuario().getId());
			utilPost.addFormField("ProofOfSale", cieloResposta.getPayment().getProofOfSale());
			utilPost.addFormField("AuthorizationCode", cieloResposta.getPayment().getAuthorizationCode());
			utilPost.addFormField("PaymentId", cieloResposta.getPayment().getPaymentId());
			utilPost.addFormField("RecurrentPaymentId", cieloResposta.getPayment().getRecurrentPaymentResposta().getRecurrentPaymentId());
			utilPost.addFormField("NextRecurrency", cieloResposta.getPayment().getRecurrentPaymentResposta().getNextRecurrency());
			utilPost.addFormField("LinkRecurrentPaymentHref", cieloResposta.getPayment().getRecurrentPaymentResposta().getLink().getHref());
			utilPost.addFormField("Amount", cieloResposta.getPayment().getAmount());
			utilPost.addFormField("MerchantOrderId", cieloResposta.getMerchantOrderId());

			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			RetornoPadrao retorno = gson.fromJson(jsonResult, RetornoPadrao.class);

			return retorno;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Reads the logged-in user's payment data. The user id is appended to Metodos.LISTAR_PEDIDOS,
	 * and the whole reply maps to a single DadosPagamento object.
	 */
	public static DadosPagamento buscarPagamentos() throws Exception {
		try {
			String href = Constantes.URL_SERVIDOR + Metodos.LISTAR_PEDIDOS + App.getInstancia().getUsuario().getId();
			UtilPost utilPost = new UtilPost(href, "UTF-8");
			String jsonResult = utilPost.finish().toString();

			Gson gson = new Gson();
			DadosPagamento dados = gson.fromJson(jsonResult, DadosPagamento.class);

			return dados;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
