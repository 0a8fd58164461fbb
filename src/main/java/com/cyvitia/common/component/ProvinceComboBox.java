/*
 * Province selector that drives a dependent city combo box. initData loads the Chinese state list
 * and selects the default state. Each setSelectedItem turns a plain key into a StateSelectionItem,
 * selects it, and then reloads the city box with that state's cities. The current city is kept
 * only if it belongs to the new state; otherwise DefaultCity is selected.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.dydata.StateSelectionItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceComboBox extends SBTComboBox
{

	public ProvinceComboBox()
	{

		initData();
	}

	/**
	 * Creates the city box on the first call only and registers it as a value-changed listener, so
	 * later calls return the same box.
	 */
	public CityComboBox getCityComboBox()
	{
		if (city == null)
		{
			city = new CityComboBox("", this);
			addValueChangedListener(city);
		}
		return city;
	}

	private void initData()
	{
		setName("省份");
		setComboBoxValue(StateSelectionItem.getCHNStates());
		setSelectedItemInit(StateSelectionItem.DefaultState);
		// Only the most recently created instance is held in the static list.
		allInstance.clear();
		allInstance.add(this);
	}

	public static SBTSelectionItem getSelectionItemByStateCode(String state_code_)
	{
		String display_ = StateSelectionItem.getDisplay(state_code_);
		return new SBTSelectionItem(state_code_, display_);
	}

	@Override
	protected StateSelectionItem makeNewSelectionItem(Serializable key, String display)
	{
		return new StateSelectionItem(String.valueOf(key), display);
	}

	@Override
	protected void setSelectedItem(Object state_, boolean shouldFireItemStateChanged)
	{
		KeyAccessed.KeyAccessedInterface state_code_selection_;
		if (!(state_ instanceof KeyAccessed.KeyAccessedInterface))
		{
			String state_string_ = String.valueOf(state_);
			// Values that are not keyed items, such as a code string, go through String.valueOf;
			// null becomes the text "null".
			state_code_selection_ = new StateSelectionItem(state_string_);
		}
		else
			state_code_selection_ = (KeyAccessed.KeyAccessedInterface) state_;

		super.setSelectedItem(state_code_selection_, shouldFireItemStateChanged);

		CitySelectionItem selectedCity;
		if (city != null)
		{
			selectedCity = (CitySelectionItem) city.getSelectedItem();
			if (selectedCity == null)
				selectedCity = CitySelectionItem.DefaultCity;
			else
			{
				String selectedCityCode = selectedCity.getKeyStringValue();
				String selectedStateCode = state_code_selection_.getKeyStringValue();
				// A city from the previous state would not match the new list, so it is replaced
				// by DefaultCity.
				if (!CityComboBox.contains(selectedStateCode, selectedCityCode))
					selectedCity = CitySelectionItem.DefaultCity;
			}
		}
		else
			selectedCity = CitySelectionItem.DefaultCity;

		// Calling getCityComboBox here creates the city box if it doesn't exist yet, so every
		// selection leaves a populated city box.
		SelectConfigBasic.setComboBoxValue(getCityComboBox(), City.getCHNCities(state_code_selection_), selectedCity);
	}

	private static final ArrayList<ProvinceComboBox> allInstance = new ArrayList<ProvinceComboBox>();
	private CityComboBox city;
	private static final long serialVersionUID = 20090710L;
}
