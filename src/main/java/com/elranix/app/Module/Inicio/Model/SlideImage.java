package com.elranix.app.Module.Inicio.Model;

/**
 * One banner slide. The id is the banner's index in Memory.getBanner().getData().
 */
public class SlideImage {

    private int id;
    private String titulo;
    private String url;

    public SlideImage(int id, String titulo, String url){
        this.id = id;
        this.titulo = titulo;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getUrl() {
        return url;
    }
}
