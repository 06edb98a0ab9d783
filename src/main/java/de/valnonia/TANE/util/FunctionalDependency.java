package de.valnonia.TANE.util;

/**
 * Represents a functional dependency X->Y with X and Y holding a set of attributes each.
 */
public class FunctionalDependency implements Comparable<FunctionalDependency>
{
  
  protected ComparableSet<String> X =  new ComparableSet<String>();
  protected ComparableSet<String> Y=new ComparableSet<String>();
  
  public FunctionalDependency()
  {

  }
  
  /**
   * Returns the live set; changing it alters this dependency and its sort order.
   */
  public ComparableSet<String> getX()
  {
    return this.X;
  }
  
  public ComparableSet<String> getY()
  {
    return this.Y;
  }
  
  public void addX(String attribute)
  {
    this.X.add(attribute);
  }
  /**
   * 
   * @param attribute
   *          set of attributes to add
   */
  public void addX(ComparableSet<String> attribute)
  {
    this.X.addAll(attribute);
  }
  
  public void addY(String attribute)
  {
    this.Y.add(attribute);
  }
  /**
   * 
   * @param attribute
   *          set of attributes to add
   */
  public void addY(ComparableSet<String> attribute)
  {
    this.Y.addAll(attribute);
  }
  /**
   * Orders by the left side first; Y only breaks ties, so sorted dependencies group by X.
   */
  @Override
	public int compareTo(FunctionalDependency o) {
		int cmp=X.compareTo(o.getX());
		if(cmp==0)
		{
			cmp=Y.compareTo(o.getY());
		}
		return cmp;
	}
  public String toString()
  {
    return X + "->" + Y;
  }
  
	/**
	 * Empties both sides so the object can be reused.
	 */
	public void clear() {
		this.X.clear();
		this.Y.clear();
		
	}

	
	  
}
