package fr.aquasys.daeau.materiel.anorms.powerSupply

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielTypeDao
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupplyType
import fr.aquasys.daeau.materiel.itf.powerSupply.PowerSupplyTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormPowerSupplyTypeDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielTypeDao[PowerSupplyType]("mat_types_alimentations", PowerSupplyType.parser) with PowerSupplyTypeDao {

  override def getAllPowerSupplyTypes(): Seq[PowerSupplyType] = all(withEquipmentTypes = true)

  override def getPowerSupplyTypes(): Seq[PowerSupplyType] = all(withEquipmentTypes = false)

  override def getPowerSupplyType(id: Int): Option[PowerSupplyType] = find(id)

  override def deletePowerSupplyType(id: Int): Int = remove(id)

  override def updatePowerSupplyType(powerSupplyType: PowerSupplyType, user: String): Int = modify(powerSupplyType, user)

  override def createPowerSupplyType(powerSupplyType: PowerSupplyType, user: String): (Int, Int) = insert(powerSupplyType, user)
}
