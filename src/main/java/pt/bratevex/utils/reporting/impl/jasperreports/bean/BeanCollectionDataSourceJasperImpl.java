package pt.bratevex.utils.reporting.impl.jasperreports.bean;

import java.util.Collection;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Report data source over a collection of beans: each bean is a row, its properties (nested ones
 * with dots, e.g. sumAulasData.titulo) are the fields.
 */
public class BeanCollectionDataSourceJasperImpl extends JRBeanCollectionDataSource {

	public BeanCollectionDataSourceJasperImpl(Collection<?> beans) {
		super(beans);
	}
}
