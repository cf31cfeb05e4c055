/*
 * Holds one positioning record, made of datum, latitude, longitude, altitude, level, time and
 * method, as plain fields with defaults from init. load fills the fields from a comma-separated
 * file. save writes a prepared data string into the survey_data directory under emu.home, keeping
 * the file's '#' comment lines, and can append the entry id to the survey_order file. Latitude,
 * longitude, altitude and time are kept as text exactly as read or set; only datum, level and
 * method are parsed as integers.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 *  緯度、経度などの測位データのEntry
 */
class SurveyEntry
{
	
	private int entryId = 0;

	private int    surveyDataLevel      = 0;
	private String surveyDataLatitude   = null;
	private String surveyDataLongitude  = null;
	private String surveyDataaltitude   = null;
	private String surveyDataTime       = null;
	private int    surveyDataDatum      = 0;
	private int    surveyDataMethod     = 0;

	public  final static int  LATITUDE_PARAM  = 0;
	public  final static int  LONGITUDE_PARAM = 1;

	/**
	 * Both paths are built once, when the class loads, from the emu.home system property.
	 */
	public final static File SURVEY_DIR =
			new File( System.getProperty( "emu.home" ) + File.separator + "lib" + File.separator + "location" + File.separator + "survey_data" );
	public final static File SURVEY_ORDER =
			new File( System.getProperty( "emu.home" ) + File.separator + "lib" + File.separator + "location" + File.separator + "survey_data" + File.separator + "survey_order" );

	public SurveyEntry()
	{
	}

	/* entry id */
	public void setEntryId( int num )
	{
		entryId  = num;
	}
	public int getEntryId()
	{
		return entryId;
	}

	/* レベル */
	public void setLevel( int l )
	{
		surveyDataLevel  = l;
	}
	public int getLevel()
	{
		return surveyDataLevel;
	}
	
	/* 緯度 (N/S) */
	public void setLatitude( String lati )
	{
		surveyDataLatitude = lati;
	}
	public String getLatitude()
	{
		return surveyDataLatitude;
	}

	/* 経度 (E/W) */
	public void	setLongitude( String longi )
	{
		surveyDataLongitude = longi;
	}
	public String getLongitude()
	{
		return surveyDataLongitude;
	}

	/* 高度 */
	public void	setAltitude( String alti )
	{
		surveyDataaltitude = alti;
	}
	public String getAltitude()
	{
		return surveyDataaltitude;
	}

	/* タイムラグ */
	public void	setTime( String t )
	{
		surveyDataTime = t;
	}
	public String getTime()
	{
		return surveyDataTime;
	}

	/* 測位基準 */
	public void	setDatum( int d )
	{
		surveyDataDatum = d;
	}
	public int getDatum()
	{
		return surveyDataDatum;
	}

	/* 測位方式 */
	public void	setMethod( int d )
	{
		surveyDataMethod = d;
	}
	public int getMethod()
	{
		return surveyDataMethod;
	}

	/**
	 * init setting
	 */
	public void init()
	{
		// Level 3, zero coordinates with N and E prefixes, altitude 0, time 5, datum and method 0;
		// load also falls back to these after a parse or read error.
		setLevel( 3 );
		setLatitude( new String ( "N0.000000" ));
		setLongitude( new String ( "E0.000000" ));
		setAltitude( "0" );
		setTime( "5" );
		setDatum( 0 );
		setMethod( 0 );
	}

	/**
	 * 指定されたファイルを指定されたデータクラスに読み込む
	 *
	 * @param fileName ファイルのフルパス
	 * @return true 読み込み成功
	 * @return false 読み込み失敗
	 */
	public boolean load( String fileName )
				throws FileNotFoundException, IOException
	{
		File f = new File( fileName );
		BufferedReader br = null;

		boolean dataFound = false;

		// A missing path or a directory returns false without touching the fields.
		if( !f.exists() || !f.isFile() )
		{
			return( dataFound );
		}

		try
		{
			br = new BufferedReader( new FileReader( f ) );

			String line = null;
			while ( ( line = br.readLine() ) != null )
			{
				// skip comment line
				if ( line.startsWith( "#" ) )
				{
					continue;
				}

				// get values
				StringTokenizer st = new StringTokenizer( line, "," );
				// Lines with fewer than seven tokens are skipped and extra tokens are ignored;
				// StringTokenizer drops empty fields, so "0,,E1,0,3,5,0" counts six and is
				// skipped. Each qualifying line overwrites the fields, so the last one wins;
				// "0,N35.1,E139.7,10,3,5,0" sets datum 0, level 3 and method 0.
				if ( st.countTokens() < 7 )
				{
					continue;
				}

				setDatum( Integer.parseInt( st.nextToken() ) );	//DATUM
				setLatitude( st.nextToken() );				//LATITUDE
				setLongitude( st.nextToken() );				//LONGITUDE
				setAltitude( st.nextToken() );				//ALTITUDE
				setLevel( Integer.parseInt( st.nextToken() ) );	//LEVEL
				setTime( st.nextToken() );					//TIME
				setMethod( Integer.parseInt( st.nextToken() ) );	//METHOD

				dataFound = true;
			}

			br.close();
		}
		catch ( Exception e )
		{
			// All fields are reset to the defaults and false is returned. A read error is passed
			// on to the caller.
			init();
			dataFound = false;
			try
			{
				if( br != null )
				{
					br.close();
				}
			} catch ( Exception ignored ) { }
			// A non-numeric datum, level or method is swallowed here and only yields false; an
			// IOException is rethrown after the reset.
			if ( e instanceof IOException )
			{
				throw (IOException) e;
			}
		}

		return( dataFound );
	}

	/**
	 * 指定されたファイルを保存する
	 *
	 * @param data 保存対象データ
	 * @param fileName ファイル名
	 */
	public void save( String data, String fileName, boolean order )
			throws IOException
	{
		BufferedWriter bw = null;
		BufferedReader br = null;
		String   filepath = SURVEY_DIR.getPath() + File.separator + fileName;
		File     f        = new File( SURVEY_DIR, fileName );
		String   line     = null;


		try
		{
			// Only the '#' lines of the existing file survive; every other line is replaced by
			// data, which is written as given with no newline added.
			String comment = "";
			if ( f.exists() && f.isFile() )
			{
				br = new BufferedReader( new FileReader( filepath ) );

				while ( ( line = br.readLine() ) != null )
				{
					if ( line.startsWith( "#" ) )
					{
						comment += line + '\n';
					}
				}

				br.close();
			}

			bw = new BufferedWriter( new FileWriter( filepath, false ) );

			if ( !comment.equals("") )
			{
				bw.write( comment );
			}

			bw.write( data );
			bw.flush();
			bw.close();

			// With order true, survey_order is copied line by line and the entry id appended on
			// its own line, so each such call adds one line even if the id is already listed.
			if ( order )
			{
				comment = "";
				if ( SURVEY_ORDER.exists() && SURVEY_ORDER.isFile() )
				{
					br = new BufferedReader( new FileReader( SURVEY_ORDER ) );

					while ( ( line = br.readLine() ) != null )
					{
						comment += line + '\n';
					}

					br.close();
				}

				bw = new BufferedWriter( new FileWriter( SURVEY_ORDER, false ) );

				if ( !comment.equals("") )
				{
					bw.write( comment );
				}

				bw.write( Integer.toString( getEntryId() ) + '\n' );
				bw.flush();
				bw.close();
			}
		}
		catch ( IOException e )
		{
			throw e;
		}
		finally
		{
			// Closes whatever reader or writer the last step opened; closing an already closed
			// buffered stream has no effect, and errors here are ignored.
			try
			{
				if ( br != null )
				{
					br.close();
				}

				if ( bw != null )
				{
					bw.close();
				}
			}
			catch ( Exception ignored ) { }
		}
	}

}
