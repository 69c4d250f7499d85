package app.filepicker2;

/**
 * Marks the owner of a breadcrumb bar; a crumb tap reaches it as the FilePickerDialog it is.
 */
public interface BreadcrumbListener {
}
