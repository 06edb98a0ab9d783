package de.valnonia.TANE.util;

import com.imagero.uio.bio.BIOFactory;
import com.imagero.uio.bio.BufferedRandomAccessIO;

import java.io.File;
import java.io.IOException;

public class ObjectStore {

	private BufferedRandomAccessIO raf=null;
	private final int BUFFER_SIZE = 1024*1024*16;   // 16 MB
	private File file=null;
	
	// buffered random access object store
	public ObjectStore(String filename, String mode) throws IOException{
		file = new File(filename);
		raf=BIOFactory.create(file, mode, BUFFER_SIZE);
	}
	
	// returns partition given a stripped partition
	// which contains at least the position and the number of elements
	public StrippedPartition getObject(StrippedPartition sp) throws IOException, ClassNotFoundException {
		// Reads getNoofelements ints from the stored position; both must match what addObject
		// wrote there.
		raf.seek( sp.getPosition() );
		int[] elements=new int[sp.getNoofelements()];
		for(int i=0; i< elements.length; i++)
		{
			elements[i]=raf.readInt();
		}
		sp.setElements(elements);
		return sp;
	}
	
	
	
	public void close() throws IOException {
		this.raf.close();
	}

	// returns position of object in file given a partition
	public long addObject(StrippedPartition sp) throws IOException {
		// Records are always appended at the end, so earlier positions stay valid. Each int takes
		// four bytes: three elements written at 0 put the next record at 12.
		long position= raf.length();  
		int[] element=sp.getElements();
		
		raf.seek(position);
		for(int i=0; i<element.length; i++)
		{
			raf.writeInt(element[i]);
		}
		sp.setPosition(position); // set position now
		// From here the partition holds only its position; getObject relies on getNoofelements
		// still matching the count written.
		sp.setElements(null); // remove element array to save memory
		return position;
	}

	public void closeAndDelete() throws IOException{
		if( this.raf!= null)
		{
			raf.close();
		}
		// The file is deleted even when no stream was open.
		file.delete();
	}


	



}
