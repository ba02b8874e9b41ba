/*
 * Converts date and time text between the app's "dd/MM/yyyy HH:mm" display form and the server's
 * "yyyy-MM-dd HH:mm:ss" form, and moves values between those strings and Android DatePicker and
 * TimePicker widgets. Parsing is done by splitting on "/", "-", " " and ":", not with a
 * DateFormat. The parsing methods expect a time part after a space; without one they throw
 * ArrayIndexOutOfBoundsException. The static formatters are shared by all callers.
 */
package br.com.cydaro.fisio.auxiliar;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilData {
    public static String FORMATO_DIA_MES_ANO = "dd/MM/yyyy";
    /**
     * Has only day, month and year, so getDataHora drops the time of day.
     */
    public static DateFormat DF_DATA = new SimpleDateFormat(FORMATO_DIA_MES_ANO, new Locale("pt", "BR"));
    
    public static String FORMATO_DIA_MES_ANO_HORA_MINUTO_SEGUNDO = "dd_MM_yyyy_HH_mm_ss";

    public static String FORMATO_DIA_MES_ANO_APP = "dd/MM/yyyy HH:mm";
    public static DateFormat DF_DATA_APP = new SimpleDateFormat(FORMATO_DIA_MES_ANO_APP, new Locale("pt", "BR"));

    public static String getDataHora(Date dataHora) {
        return DF_DATA.format(dataHora.getTime());
    }
    
    /**
     * Retorna a data para o Formato
     * Servidor (Ano-Mes-Dia Horas:Minutos:Segundos)
     *
     * @param data
     * @return data no formato (Ano-Mes-Dia Horas:Minutos:Segundos)
     */
    public static String getDataFormatoServidor(String data) {
        // For "dd/MM/yyyy HH:mm" the third "/" piece is "yyyy HH:mm". Its first space piece is the
        // year, and the text before its ":" is the hour. The minute is the text after the first
        // ":" in that piece.
        String dia = data.split("/")[0];
        String mes = data.split("/")[1];
        String ano = data.split("/")[2].split(" ")[0];
        String hora = data.split("/")[2].split(" ")[1].split(":")[0];
        String minuto = data.split("/")[2].split(":")[1];
        // Seconds are always sent as "00" because the app form has no seconds.
        String segundo = "00";

        return ano + "-" + mes + "-" + dia + " " + hora + ":" + minuto + ":" + segundo;
    }
    
    /**
     * Retorna a data para o Formato
     * App (Dia/Mes/Ano Horas:Minutos)
     *
     * @param data
     * @return data no formato (Dia/Mes/Ano Horas:Minutos)
     */
    public static String getDataFormatoApp(String data) {
        // For "yyyy-MM-dd HH:mm:ss" the third "-" piece is "dd HH:mm:ss". The day is the first
        // space piece of it, hour and minute come from its time piece, and the seconds are
        // dropped.
        String ano = data.split("-")[0];
        String mes = data.split("-")[1];
        String dia = data.split("-")[2].split(" ")[0];
        String hora = data.split("-")[2].split(" ")[1].split(":")[0];
        String minuto = data.split("-")[2].split(" ")[1].split(":")[1];

        return dia + "/" + mes + "/" + ano + " " + hora + ":" + minuto;
    }

    /**
     * Método utilizado para setar a data e hora em formato (dia/mes/ano horas:minutos), para o <b>DatePiker</b> e <b>TimePicker</b>
     *
     * @param datePicker
     * @param timePicker
     * @param data       , data na string em foramato (dia/mes/ano horas:minutos)
     */
    public static void setDataHoraFormatoApp(DatePicker datePicker, TimePicker timePicker, String data) {
        // Parses "dd/MM/yyyy HH:mm" the same way as getDataFormatoServidor.
        String dia = data.split("/")[0];
        String mes = data.split("/")[1];
        String ano = data.split("/")[2].split(" ")[0];
        String hora = data.split("/")[2].split(" ")[1].split(":")[0];
        String minuto = data.split("/")[2].split(":")[1];
        // DatePicker usa meses de 0 a 11
        datePicker.init(Integer.valueOf(ano), Integer.valueOf(mes) - 1, Integer.valueOf(dia),null);
        timePicker.setCurrentHour(Integer.valueOf(hora));
        timePicker.setCurrentMinute(Integer.valueOf(minuto));
    }

    public static String getDataHoraApp(Date dataHora) {
        return DF_DATA_APP.format(dataHora.getTime());
    }

    /**
     * Adds 1 to the 0-based month and zero-pads day and month, so month index 2 and day 7 give
     * "07/03/…". The output matches FORMATO_DIA_MES_ANO.
     */
    public static String getDataDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();

        String currentDay = (day <= 9)?"0"+day:String.valueOf(day);
        String currentMonth = (month <=9)?"0"+month:String.valueOf(month);
        String currentYear = String.valueOf(year);

        return currentDay+"/"+currentMonth+"/"+currentYear;
    }

    /**
     * The hour from the picker is 0–23, and both parts are padded, so 9 and 5 give "09:05".
     */
    public static String getHoraTimePicker(TimePicker timePicker){
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();

        String currentHour = (hour <= 9)?"0"+hour:String.valueOf(hour);
        String currentMinute = (minute <=9)?"0"+minute:String.valueOf(minute);

        return currentHour+":"+currentMinute;
    }

}
