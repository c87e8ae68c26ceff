/*
 * Extends a jPCT Object3D with a speed, a damage value, three sound paths, an impact animation
 * name and a type code, all set through the constructors and setters and read back through the
 * getters. The type constants number the two bullets 1 and 2 and the two missiles 3 and 4.
 */
package PelriLia.FMCliente.motion;

import com.threed.jpct.Object3D;

/*Esta clase agrega atributos especiales al objeto 3D como es la velocidad, danio, sonidos especiales, etc*/

public class Bullet extends Object3D
{

	private Object3D modelo;
	
	private float velocidad;
	private int danio;
	private String sonidoInicio;
	private String sonidoImpacto;
	private String sonidoVuelo;
	private String animacionImpacto;

	/**
	 * Stays 0 until setTipo is called.
	 */
	private int tipo;
	
	public static int BULLET_MISIL1=3;
	public static int BULLET_MISIL2=4;
	
	public static int BULLET_BALA1=1;
	public static int BULLET_BALA2=2;
		
	public Bullet(Object3D aModelo,float aVelocidad,int aDanio)
	{
		super(aModelo);
		velocidad = aVelocidad;
		danio     = aDanio;
		
	}
 
	/**
	 * Copies the mesh through super, but takes only speed and damage from the source, so sounds,
	 * animation and tipo start as null and 0.
	 */
	public Bullet(Bullet bala)
	{
		super(bala);
		velocidad = bala.getVelocidad();
		danio     = bala.getDanio();
		
	}
	
	public void setSounds(String aSInicio,String aSImpacto,String aSVuelo)
	{
		sonidoInicio  = aSInicio;
		sonidoImpacto = aSImpacto;
		sonidoVuelo   = aSVuelo;
		
	}

	public void setAnimacion(String aAImpacto)
	{
		animacionImpacto = aAImpacto;
		
	}
	
	public void setTipo(int aTipo)
	{
		tipo = aTipo;
		
	}
	 
	
	public int getTipo()
	{
		return tipo;
	}
	
	public String getSonidoImpacto()
	{	return (sonidoImpacto);
	}

	public String getSonidoInicio()
	{	return (sonidoInicio);
	}

	public String getSonidoVuelo()
	{	return (sonidoVuelo);
	}

	public String getAnimacionImpacto()
	{	return (animacionImpacto);
	}

	public int getDanio()
	{	return (danio);
	}

	public float getVelocidad()
	{	return (velocidad);
	}
	
}
