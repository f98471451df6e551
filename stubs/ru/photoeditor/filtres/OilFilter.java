/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: hands the
 * pixels on to JH Labs' OilFilter.
 */
package ru.photoeditor.filtres;

public class OilFilter extends PixelFilter {

	public OilFilter() {
		super(new com.jhlabs.image.OilFilter());
	}
}
