package PelriLia.FMServidor;

public class conf {
    public String getPath (){
        // Resolves the folder two levels above this class's package and decodes %20 as a space.
        return this.getClass().getResource("../../").getFile().replace("%20", " ");
    }
}
