package PelriLia.FMServidor;

import java.net.URI;

public class conf {
    public String getPath (){
        // Resolves the folder two levels above this class's package and decodes its escaped
        // characters (%20, accents), so the path names the folder on disk.
        return URI.create(this.getClass().getResource("../../").toString()).getPath();
    }
}
