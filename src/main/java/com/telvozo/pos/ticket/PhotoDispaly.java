package com.telvozo.pos.ticket;

/** An advert photo of the kiosk's banner: a file under images/photosPub. */
public class PhotoDispaly {

    private String m_sPath;

    public PhotoDispaly(String path) {
        m_sPath = path;
    }

    public String getPath() {
        return m_sPath;
    }
}
