package com.elranix.app.Module.Principal.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The days of the week that share one opening and closing time, in the order they were added.
 */
public class HorarioDia {

    private static final List<String> SEMANA = Arrays.asList(
            "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado", "Domingo");

    private String horaApertura;
    private String horaCierre;
    private ArrayList<String> dias = new ArrayList<>();

    public HorarioDia(String horaApertura, String horaCierre){
        this.horaApertura = horaApertura;
        this.horaCierre = horaCierre;
    }

    public void addDia(String dia) {
        dias.add(dia);
    }

    public ArrayList<String> getDias() {
        return dias;
    }

    public String getHoraApertura() {
        return horaApertura;
    }

    public String getHoraCierre() {
        return horaCierre;
    }

    /**
     * The opening and closing time joined as "09:00 - 18:00".
     */
    public String getHorario() {
        return horaApertura + " - " + horaCierre;
    }

    /**
     * True when each day follows the one before it in the week, as in Lunes, Martes, Miercoles.
     */
    public boolean isConsecutivo() {
        for (int i = 1; i < dias.size(); i++) {
            if (SEMANA.indexOf(dias.get(i)) != SEMANA.indexOf(dias.get(i - 1)) + 1) {
                return false;
            }
        }
        return true;
    }
}
